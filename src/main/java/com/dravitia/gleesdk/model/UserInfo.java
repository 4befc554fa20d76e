package com.dravitia.gleesdk.model;

/**
 * A login record of the player: the provider it came from and the player's id there.
 */
public class UserInfo {
    /**
     * E.g. "facebook", "google" or "wxapp", as the tests use.
     */
    public String loginType;
    public String openId;
}
