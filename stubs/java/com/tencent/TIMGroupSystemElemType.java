// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

public enum TIMGroupSystemElemType { TIM_GROUP_SYSTEM_CREATE_GROUP_TYPE, TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE, TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE }
