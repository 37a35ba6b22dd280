// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public enum TIMElemType { Text, Image, Sound, Custom, File, GroupTips, Face, Location, GroupSystem, SNSTips, ProfileTips }
