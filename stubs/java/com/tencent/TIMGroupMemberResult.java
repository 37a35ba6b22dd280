// Stand-in for the Tencent IM SDK: an in-memory IM for running and testing here.
package com.tencent;

/** One per invited identifier; the app reads nothing from it. */
public class TIMGroupMemberResult {
}
