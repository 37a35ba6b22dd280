// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** Who may add a user as friend; new accounts need confirmation. */
public enum TIMFriendAllowType { TIM_FRIEND_ALLOW_ANY, TIM_FRIEND_NEED_CONFIRM, TIM_FRIEND_DENY_ANY }
