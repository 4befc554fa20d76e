/*
 * A single shared dialog with two bind buttons. A click removes the saved records of one login
 * type, then starts binding the current user's openId to that type. `setSupport` must come after
 * the dialog is built, because it changes views at once. `setUserInfo`, `setSupport` and
 * `setUserRecord` must all have been called before a click, since the handler reads all three.
 * `hideDialog` drops the instance, so the next `showDialog` builds a fresh dialog that needs those
 * setters again.
 */
package com.dravitia.gleesdk.view;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravitia.b.a_2;
import com.dravitia.gleesdk.apiwrapper.login.Login;
import com.dravitia.gleesdk.apiwrapper.login.WechatLogin;
import com.dravitia.gleesdk.model.Support;
import com.dravitia.gleesdk.model.UserInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BindDialog extends CustomDialog {

    /**
     * Created lazily by getInstance and reset to null by hideDialog.
     */
    static BindDialog mInstance = null;
    UserInfo mUserInfo = null;

    Support mSupport = null;
    public void setUserInfo(UserInfo userInfo)
    {
        mUserInfo = userInfo;
    }
    public void setSupport(Support support)
    {
        mSupport = support;
        // `refreshIcon` only switches to WeChat images or hides `btnGroup2`; it never restores
        // them, so a later call with other flags leaves earlier changes in place.
        refreshIcon();
    }
    public void refreshIcon()
    {
        // When WeChat is supported and Facebook is off, the images are switched to WeChat icons; the
        // button stays Bind_fb_bt, and its click handler picks WeChat once Facebook is off.
        if( mSupport.wechat && !mSupport.facebook )
        {
            ImageView view = (ImageView) findView( a_2.c.imageView13);
            if( view != null )
            {
                view.setImageResource( a_2.b.icon_wx);
            }
            view = (ImageView) findView( a_2.c.imageView14);
            if( view != null )
            {
                view.setImageResource( a_2.b.bind_wx);
            }
        }

        // Hides the group holding the Google button; the `findView` result is used without a null
        // check.
        if( !mSupport.google )
        {
            FrameLayout btnGroup2 = (FrameLayout) findView( a_2.c.btnGroup2);
            btnGroup2.setVisibility(View.GONE);
        }
    }

    List<UserInfo> mUserRecords  = null;
    public void setUserRecord( List<UserInfo> records)
    {
        mUserRecords = records;
    }

    public BindDialog()
    {
        super(Cocos2dxHelper.getActivity(), a_2.f.Dialog, a_2.d.bind_dialog, "BindDialog");

        FrameLayout layout = (FrameLayout) findView( a_2.c.Layout);
        adpation(layout,480,200);

        // Both buttons share one listener that branches on the clicked view's id; ids with no view
        // are skipped.
        int[] submitIds = {
                a_2.c.Bind_fb_bt,
                a_2.c.Bind_gp_bt,
        };
        for (int i = 0; i < submitIds.length; i++) {
            int submitId = submitIds[i];
            View view = findView( submitId);
            if( view != null )
            {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if( view.getId() == a_2.c.Bind_fb_bt )
                        {
                            // Facebook wins when both Facebook and WeChat are on; with both off,
                            // this button does nothing.
                            if( mSupport.facebook )
                            {
                                //bind fb
                                for( int i = 0; i < mUserRecords.size(); i++ )
                                {
                                    UserInfo record = mUserRecords.get(i);
                                    if( "facebook".equals(record.loginType) ) //unbind cloud user
                                    {
                                        Login.removeUser( record );
                                    }
                                }

                                Login.facebookBind( mUserInfo.openId );
                            }
                            else if( mSupport.wechat )
                            {
                                // When `WechatLogin.sWXapi.a()` is false, shows a centred toast
                                // and stops before any record is removed.
                                if (!WechatLogin.sWXapi.a()) {
                                    Toast toast = Toast.makeText(Cocos2dxHelper.getActivity(), "请先登录微信客户端~", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    return;
                                }

                                // WeChat records are matched by the loginType "wxapp". The code
                                // request then passes "bind" with the user's openId.
                                for( int i = 0; i < mUserRecords.size(); i++ )
                                {
                                    UserInfo record = mUserRecords.get(i);
                                    if( "wxapp".equals(record.loginType) ) //unbind cloud user
                                    {
                                        Login.removeUser( record );
                                    }
                                }

                                WechatLogin.getWxCode( "bind", mUserInfo.openId );
                            }
                        }
                        else if( view.getId() == a_2.c.Bind_gp_bt )
                        {
                            // The Google branch does not check `mSupport.google`; it relies on
                            // `refreshIcon` having hidden the button.
                            for( int i = 0; i < mUserRecords.size(); i++ )
                            {
                                UserInfo record = mUserRecords.get(i);
                                if( "google".equals(record.loginType) ) //unbind cloud user
                                {
                                    Login.removeUser( record );
                                }
                            }

                            Login.googleBind( mUserInfo.openId );
                        }
                    }
                });
            }
        }
    }

    public static BindDialog getInstance()
    {
        // Not synchronized; `showDialog` and `hideDialog` only call it from the UI thread.
        if (mInstance == null)
            mInstance = new BindDialog();
        return mInstance;
    }

    public static void showDialog()
    {
        Cocos2dxHelper.getActivity().runOnUiThreadSafe(new Runnable()
        {
            @Override
            public void run()
            {
                // Skips `show()` when the dialog is already showing, so repeated calls do not
                // stack.
                if( !getInstance().isShowing() )
                    getInstance().show();
            }
        });
    }

    public static void hideDialog()
    {
        Cocos2dxHelper.getActivity().runOnUiThreadSafe(new Runnable()
        {
            @Override
            public void run()
            {
                // getInstance builds a dialog when none exists, so this branch always runs, even
                // if that means creating one only to dismiss it.
                if( getInstance() != null )
                {
                    getInstance().dismiss();
                    mInstance = null;
                }
            }
        });
    }
}
