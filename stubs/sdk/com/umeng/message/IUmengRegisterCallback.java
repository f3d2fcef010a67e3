// Stand-in for the Umeng push SDK's register callback: told the device id once registration is done.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
