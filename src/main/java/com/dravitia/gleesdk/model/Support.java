/*
 * Switches that BindDialog reads to pick icons and bind paths; each defaults to true.
 */
package com.dravitia.gleesdk.model;

public class Support {
    public boolean google   = true;
    public boolean visitor  = true;
    public boolean facebook = true;
    public boolean wechat   = true;
    public boolean gamecenter = true;
}
