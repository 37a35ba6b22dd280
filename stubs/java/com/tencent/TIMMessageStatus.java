// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public enum TIMMessageStatus { Sending, SendSucc, SendFail }
