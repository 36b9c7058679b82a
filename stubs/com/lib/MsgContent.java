// Stand-in for the XM camera FunSDK's MsgContent (vendor SDK, no coordinate known): the content of
// an SDK message; never made here, since the stand-in account calls send no SDK messages.
package com.lib;

public class MsgContent {
}
