// Stand-in for the Tuya SDK's User (not served): the signed-in user, which the app does not read.
package com.tuya.smart.android.user.bean;

public class User {
}
