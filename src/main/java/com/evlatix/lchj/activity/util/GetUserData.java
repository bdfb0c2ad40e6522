package com.evlatix.lchj.activity.util;

/**
 * Placeholder for the profile's user data. The profile reads its data through GetUserInfoUtil.
 */
public class GetUserData {
}
