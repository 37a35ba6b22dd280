// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public enum TIMFriendGenderType { Unknow, Male, Female }
