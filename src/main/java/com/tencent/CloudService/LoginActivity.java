/*
 * Signs the user in to or out of the cloud service through a bound remote login interface, and
 * keeps the auto-upload switch. onCreate shows the logout layout when a saved account name exists
 * and the login layout otherwise, then binds the service; once connected, CloudLoginConnection
 * registers mCallback. Login, verify and refresh requests go out through mICloudLogin, and their
 * results return on mCallback, which posts view changes to mHandler on the main thread. The
 * account name and the auto-upload flag live in one private preference file, and onDestroy
 * unregisters the callback before unbinding.
 */
package com.tencent.CloudService;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.CloudService.CloudInterface.ICloudLogin;
import com.tencent.CloudService.CloudInterface.ICloudLoginCallback;
import com.tencent.qqgallery.R;
import com.tencent.support.widget.TencentActionBar;
import com.tencent.support.widget.TextButtonItem;
import com.tencent.util.Logger;

public class LoginActivity extends Activity {
    /**
     * Preference file and keys. The account key holds the logged-in account's name, and an empty
     * string means nobody is logged in. auto_upload is read with default true everywhere.
     */
    public static final String LOGIN_PREFERENCE = "login_preference";
    public static final String LOGIN_PREFERENCE_KEY_AUTO_UPLOAD = "auto_upload";
    public static final String LOGIN_PREFERENCE_KEY_ACCOUNT = "account";

    public static final String FROM = "from";
    public static final String FROM_SETTING = "from_setting";
    public static final String FROM_CLOUD_ALBUM = "from_cloud_album";

    private static final String MY_NUMBER = "123456789";
    private static final String MY_PASSWORD = "password_placeholder";

    private static final String TAG = "LoginActivity";
    /**
     * What values for mHandler. Each error code shows the status row, and MSG_DISABLE_TIP hides it
     * again 2000 ms later.
     */
    private static final int MSG_VERIFY_DATA = 1;
    private static final int MSG_SHOW_TEXT = 2;
    private static final int MSG_LOGIN_SUCCESS = 3;
    private static final int MSG_DISMISS_DIALOG = 4;
    private static final int MSG_NEED_VERIFY = 5;
    private static final int MSG_PWD_ERROR = 6;
    private static final int MSG_QQ_NOT_EXIST = 7;
    private static final int MSG_SYSTEM_ERROR = 8;
    private static final int MSG_NETWORK_ERROR = 10;
    private static final int MSG_LOGOUT_SUCCESS = 9;
    private static final int MSG_DISABLE_TIP = 100;

    /**
     * Name shown on the logout screen; loaded in onCreate and replaced by addAccount after a
     * login.
     */
    private String mAccount;

    private TencentActionBar mActionBarLogout;
    private TencentActionBar mActionBarLogin;
    private RelativeLayout mLogin;
    private RelativeLayout mButtonLogout;
    private EditText mNumber;
    private EditText mPwd;
    RelativeLayout mVerificationPanel;
    private TextView mLoginText;
    private TextView mTextCloudAccount;
    private ImageView mIconNumberInput;
    private ImageView mIconPasswordInput;
    private ImageView mSwitchLogin;
    private ImageView mSwitchLogout;
    private TextView mTextOpenLogin;
    private TextView mTextCloseLogin;
    private TextView mTextOpenLogout;
    private TextView mTextCloseLogout;
    private CloudLoginConnection mCloudLoginConnection;
    
    ICloudLogin mICloudLogin;
    ImageView mVerifyImage;
    EditText mVerifyInput;
    ImageView mRefreshVerify;
    Bitmap mVerifyBitmap;
    String mShowText;
    RelativeLayout mLoginStatus;
    TextView mLoginStatusText;

    /**
     * Ids returned by login, submitVerify and refreshVerify; each call overwrites the last.
     */
    private long mLoginId;
    private long mGetVerifyId;
    private long mVerifyPicId;
    private long mRefreshVerifyPicId;
    private boolean mFinish;

    private AnimationDrawable mAnimationDrawable;

    /**
     * Service-side results arrive here, off the main thread, once onServiceConnected has
     * registered this stub; view work is handed to mHandler.
     */
    ICloudLoginCallback mCallback = new ICloudLoginCallback.Stub() {

        @Override
        public void autoLoginResult(boolean result, int resultCode, boolean isExist,
                String nickName) {
        }

        // bCallback false is shown as a network error. With true, code 0 saves the nickname and
        // closes the screen, and code 1 posts the verify picture. Every nonzero code then goes to
        // handlerResultCode; for example, 16 gives the wrong-password tip.
        @Override
        public void loginResult(boolean bCallback, int resultCode, boolean isQQMX, String nickName)
                throws RemoteException {
            LoadingDialog.dismiss();
            if (bCallback) {
                switch (resultCode) {
                    case 0:
                        // The nickname is committed before the success message, so a caller that
                        // sees RESULT_OK already finds the account saved.
                        addAccount(nickName);
                        mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
                        return;
                    // Code 1 means a verification image is needed. The new one is decoded and
                    // posted; the old bitmap is recycled on the main thread once it is replaced.
                    // handlerResultCode then posts the need-verify tip.
                    case 1:
                        byte[] data = mICloudLogin.getVerifyData();
                        mHandler.obtainMessage(MSG_VERIFY_DATA,
                                BitmapFactory.decodeByteArray(data, 0, data.length)).sendToTarget();
                        mNeedVerify = true;
                        break;
                }
                handlerResultCode(resultCode);
            } else {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }
        }
        
        // Answers a refresh tap. Only code 0 is acted on: the new picture replaces the old one and
        // a toast confirms it. Other codes with bCallback true change nothing.
        @Override
        public void loginRefreshVerify(boolean bCallback, int resultCode) throws RemoteException {
            if (bCallback) {
                switch (resultCode) {
                    case 0:
                        byte[] data = mICloudLogin.getVerifyData();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Logger.logVerbose(TAG, String.valueOf(bitmap.getWidth()) + "/"
                                + String.valueOf(bitmap.getHeight()));
                        mHandler.obtainMessage(MSG_VERIFY_DATA, bitmap).sendToTarget();
                        mNeedVerify = true;
                        // mShowText is read when MSG_SHOW_TEXT is handled, so it must be set
                        // before the message is sent.
                        mShowText = "刷新验证码成功";
                        mHandler.sendEmptyMessage(MSG_SHOW_TEXT);
                        break;
                }
                
            } else {
                mHandler.sendEmptyMessage(MSG_NETWORK_ERROR);
            }
        }

        // A logout reported by the service only empties the saved account; this screen is left as
        // it is.
        @Override
        public void logout() {
            clearAccount();
        }

    };

    /**
     * Set when a verify picture is shown, so the next login tap sends the typed characters instead
     * of the number and password. It is set on the binder thread and read on the main thread.
     */
    boolean mNeedVerify = false;

    /**
     * Built while the activity is constructed on the main thread, so it handles messages there;
     * every message from mCallback and the click handlers ends up here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final SharedPreferences sp = getSharedPreferences(LOGIN_PREFERENCE,
                    Context.MODE_PRIVATE);
            switch (msg.what) {
                case MSG_VERIFY_DATA:
                    mVerifyImage.setVisibility(View.VISIBLE);
                    mVerifyInput.setVisibility(View.VISIBLE);
                    mRefreshVerify.setVisibility(View.VISIBLE);
                    Bitmap bitmap = (Bitmap) msg.obj;
                    mVerifyImage.setImageBitmap(bitmap);
                    // The view already holds the new bitmap when the old one is recycled, so it
                    // never draws a freed one.
                    deleteVerifyBitmap();
                    mVerifyBitmap = bitmap;
                    break;
                case MSG_SHOW_TEXT:
                    Logger.logVerbose(TAG, mShowText);
                    Toast t = Toast.makeText(getApplicationContext(),
                            mShowText,
                            Toast.LENGTH_SHORT);
                    t.show();
                    break;
                // Error tips share one status row, and each queues its own hide. For example, an
                // error at 0 ms and another at 1500 ms leave the row hidden by the first hide at
                // 2000 ms, 500 ms after the second tip appeared.
                case MSG_NEED_VERIFY:
                    mLoginStatus.setVisibility(View.VISIBLE);
                    mLoginStatusText.setText(R.string.login_need_verify);
                    mVerificationPanel.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
                    break;
                case MSG_PWD_ERROR:
                    mLoginStatus.setVisibility(View.VISIBLE);
                    mLoginStatusText.setText(R.string.login_pwd_error);
                    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
                    break;
                case MSG_QQ_NOT_EXIST:
                    mLoginStatus.setVisibility(View.VISIBLE);
                    mLoginStatusText.setText(R.string.login_qq_not_exist);
                    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
                    break;
                case MSG_SYSTEM_ERROR:
                    mLoginStatus.setVisibility(View.VISIBLE);
                    mLoginStatusText.setText(R.string.login_system_error);
                    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
                    break;
                case MSG_NETWORK_ERROR:
                    mLoginStatus.setVisibility(View.VISIBLE);
                    mLoginStatusText.setText(R.string.login_network_error);
                    mHandler.sendEmptyMessageDelayed(MSG_DISABLE_TIP, 2000);
                    break;
                case MSG_DISABLE_TIP:
                    mLoginStatus.setVisibility(View.INVISIBLE);
                    break;
                case MSG_LOGIN_SUCCESS:
                case MSG_LOGOUT_SUCCESS:
                    // the caller (the cloud album or the settings) finds the new login state
                    setResult(Activity.RESULT_OK);
                    finishLogin();
                    break;
            }
        }
    };
    
    /**
     * A saved account is logged in: the screen offers its logout, else the login. Either way it
     * binds the cloud service.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty default means no account is saved, so a first run gets the login layout.
        mAccount = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).getString(
                LOGIN_PREFERENCE_KEY_ACCOUNT, "");
        if (mAccount.length() > 0) {
            setContentView(R.layout.cloud_logout);
            mActionBarLogout = (TencentActionBar) findViewById(R.id.actionbar_logout);
            mButtonLogout = (RelativeLayout) findViewById(R.id.button_logout);
            mTextCloudAccount = (TextView) findViewById(R.id.text_cloud_account);
            mSwitchLogout = (ImageView) findViewById(R.id.switch_logout);
            mTextOpenLogout = (TextView) findViewById(R.id.text_open_logout);
            mTextCloseLogout = (TextView) findViewById(R.id.text_close_logout);
            // Only the chosen layout's views are looked up. The other layout's fields stay null,
            // so code for one screen must not touch the other's views.
            initLogout();
        } else {
            setContentView(R.layout.cloud_login);
            mActionBarLogin = (TencentActionBar) findViewById(R.id.actionbar_login);
            mLogin = (RelativeLayout) findViewById(R.id.login);
            mLoginText = (TextView) findViewById(R.id.login_text);
            mNumber = (EditText) findViewById(R.id.number);
            mPwd = (EditText) findViewById(R.id.password);
            mIconNumberInput = (ImageView) findViewById(R.id.icon_number_input);
            mIconPasswordInput = (ImageView) findViewById(R.id.icon_password_input);
            mVerificationPanel = (RelativeLayout) findViewById(R.id.verification_panel);
            mVerifyImage = (ImageView) findViewById(R.id.verify_image);
            mVerifyInput = (EditText) findViewById(R.id.verify_input);
            mRefreshVerify = (ImageView) findViewById(R.id.refresh_verify);
            mSwitchLogin = (ImageView) findViewById(R.id.switch_login);
            mTextOpenLogin = (TextView) findViewById(R.id.text_open_login);
            mTextCloseLogin = (TextView) findViewById(R.id.text_close_login);
            mLoginStatus = (RelativeLayout) findViewById(R.id.login_status);
            mLoginStatusText = (TextView) findViewById(R.id.login_status_text);
            initLogin();
        }
        // Binding is asynchronous: mICloudLogin is still null when onCreate returns, until
        // onServiceConnected runs.
        bindCloudService();
    }

    final void finishLogin() {
        finish();
    }

    /**
     * Wires the logged-in screen. Back finishes, the logout row opens a confirmation dialog, and
     * the switch flips the saved auto-upload flag.
     */
    private void initLogout() {
        mActionBarLogout.setBackgroundResource(R.drawable.photosaver_titlebarbg);

        TextButtonItem back = new TextButtonItem(R.string.actionbar_back, 1) {
            @Override
            public void performAction(View view) {
                finishLogin();
            }
        };
        back.setWeight(1);
        mActionBarLogout.addItem(back);

        final SharedPreferences sp = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        mButtonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        mTextCloudAccount.setText(mAccount);
        // Called during onCreate, before the service connects, so only the views change here; the
        // service is not told the stored value now.
        setSwitch(false, sp.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true));
        mSwitchLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sp = getSharedPreferences(LOGIN_PREFERENCE,
                        Context.MODE_PRIVATE);
                // The stored flag, not the picture, is the current state. With no saved key it
                // counts as on, so the first tap turns it off.
                boolean state = sp.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);

                setSwitch(false, !state);
                // commit writes synchronously, so the next tap reads the flipped value.
                sp.edit().putBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, !state).commit();
            }
        });
    }

    /**
     * The login button sends the account and password, or, once a verify picture came, the
     * characters typed for it; the loading dialog stays until the result.
     */
    private void initLogin() {
        mActionBarLogin.setBackgroundResource(R.drawable.photosaver_titlebarbg);

        TextButtonItem back = new TextButtonItem(R.string.actionbar_back, 1) {
            @Override
            public void performAction(View view) {
                finishLogin();
            }
        };
        back.setWeight(1);
        mActionBarLogin.addItem(back);

        final SharedPreferences sp = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        // As in initLogout, the service is not connected yet, so only the login views are updated.
        setSwitch(true, sp.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true));
        mSwitchLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean state = sp.getBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, true);
                setSwitch(true, !state);
                sp.edit().putBoolean(LOGIN_PREFERENCE_KEY_AUTO_UPLOAD, !state).commit();
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // not connected yet: the bind is asked for again and the tap does nothing
                if (!bindCloudService() || mICloudLogin == null) {
                    return;
                }
                // Closed by loginResult when the answer comes, or in the catch below if the call
                // throws.
                LoadingDialog.show(LoginActivity.this);
                try {
                    // a verify picture answers one submit; a new one comes with result 1 again
                    if (mNeedVerify) {
                        mNeedVerify = false;
                        mVerifyPicId = mICloudLogin.submitVerify(mVerifyInput.getText().toString());
                    } else {
                        mLoginId = mICloudLogin.login(mNumber.getText().toString(),
                                mPwd.getText().toString());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed call closes the dialog itself and shows the system-error tip.
                    LoadingDialog.dismiss();
                    mHandler.sendEmptyMessage(MSG_SYSTEM_ERROR);
                }
            }
        });
        // Refresh shows no loading dialog; the new picture comes back through loginRefreshVerify.
        // A tap before the service connects is ignored.
        mRefreshVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mICloudLogin != null) {
                        mRefreshVerifyPicId = mICloudLogin.refreshVerify();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when already connected. Otherwise it starts a bind and returns bindService's
     * answer, which only says the request was accepted, so callers also check mICloudLogin. One
     * connection object is reused, and it is the one onDestroy unbinds.
     */
    private boolean bindCloudService() {
        if (null == mICloudLogin) {
            Intent intent = new Intent("intent_start_login_cloud_service");
            // the app's own service: a service intent names its package
            intent.setPackage(getPackageName());
            if (null == mCloudLoginConnection) {
                mCloudLoginConnection = new CloudLoginConnection();
            }
            return bindService(intent, mCloudLoginConnection, Context.BIND_AUTO_CREATE);
        }
        return true;
    }

    /**
     * Turns a service result code into a status tip: 0 shows nothing, 1 asks for verification, 16
     * and 54 have their own tips, and any other code, say 7, shows the system error.
     */
    final void handlerResultCode(int resultCode) {
        if (resultCode == 0) {
            return;
        }

        if (resultCode == 1) {
            mHandler.sendEmptyMessage(MSG_NEED_VERIFY);
            return;
        }

        /* 密码错误 */
        if (resultCode == 16) {
            mHandler.sendEmptyMessage(MSG_PWD_ERROR);
            return;
        }

        /* QQ号不存在 */
        if (resultCode == 54) {
            mHandler.sendEmptyMessage(MSG_QQ_NOT_EXIST);
            return;
        }

        mHandler.sendEmptyMessage(MSG_SYSTEM_ERROR);
    }

    /**
     * Runs on the binder thread from loginResult; commit finishes the write before the success
     * message is posted.
     */
    final void addAccount(String account) {
        mAccount = account;
        getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit().putString(
                LOGIN_PREFERENCE_KEY_ACCOUNT, mAccount).commit();
    }

    /**
     * Writes an empty name rather than removing the key; onCreate treats both the same through its
     * empty default.
     */
    final void clearAccount() {
        getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE).edit().putString(
                LOGIN_PREFERENCE_KEY_ACCOUNT, "").commit();
    }

    /**
     * login picks which layout's views change, and only that layout's views were looked up.
     * Callers therefore pass true on the login screen and false on the logout one. The service
     * learns the new value only when it is connected.
     */
    final void setSwitch(boolean login, boolean open) {
        if (login) {
            if (open) {
                mSwitchLogin.setImageResource(R.drawable.login_wifi_open);
                mTextOpenLogin.setVisibility(View.VISIBLE);
                mTextCloseLogin.setVisibility(View.INVISIBLE);
            } else {
                mSwitchLogin.setImageResource(R.drawable.login_wifi_close);
                mTextOpenLogin.setVisibility(View.INVISIBLE);
                mTextCloseLogin.setVisibility(View.VISIBLE);
            }
        } else {
            if (open) {
                mSwitchLogout.setImageResource(R.drawable.login_wifi_open);
                mTextOpenLogout.setVisibility(View.VISIBLE);
                mTextCloseLogout.setVisibility(View.INVISIBLE);
            } else {
                mSwitchLogout.setImageResource(R.drawable.login_wifi_close);
                mTextOpenLogout.setVisibility(View.INVISIBLE);
                mTextCloseLogout.setVisibility(View.VISIBLE);
            }
        }

        if (mICloudLogin != null) {
            try {
                mICloudLogin.setAutoUpload(open);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } 

    }

    /**
     * Cancel does nothing. Confirm clears the saved account, asks the service to log out and
     * closes the screen with RESULT_OK.
     */
    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(R.string.note_title);
        builder.setMessage(R.string.account_logout_comfirm);
        builder.setNegativeButton(R.string.logout_no, null);
        builder.setPositiveButton(R.string.logout_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // not connected yet: the bind is asked for again and the tap does nothing
                if (!bindCloudService() || mICloudLogin == null) {
                    return;
                }
                SharedPreferences sp = getSharedPreferences(LOGIN_PREFERENCE,
                        Context.MODE_PRIVATE);
                // A missing key already reads as empty, so it is written only when present.
                if (sp.contains(LOGIN_PREFERENCE_KEY_ACCOUNT)) {
                    sp.edit().putString(LOGIN_PREFERENCE_KEY_ACCOUNT, "").commit();
                }

                try {
                    mICloudLogin.logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Sent even when the remote logout threw, so a confirmed logout with the service
                // connected closes the screen.
                mHandler.sendEmptyMessage(MSG_LOGOUT_SUCCESS);
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        finishLogin();
        super.onBackPressed();
    }

    /**
     * Frees the pixel memory once a new image has taken its place. A null or already recycled bitmap
     * is skipped, so repeat calls do nothing more.
     */
    final void deleteVerifyBitmap() {
        if (null != mVerifyBitmap && !mVerifyBitmap.isRecycled()) {
            mVerifyBitmap.recycle();
            mVerifyBitmap = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering before unbinding stops the service calling back into this destroyed
        // activity. A service that never connected has nothing to unregister.
        if (mICloudLogin != null) {
            try {
                mICloudLogin.unregisterCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // mCloudLoginConnection is set only by bindCloudService, which onCreate calls for both
        // layouts, so this unbinds that same bind.
        if (mCloudLoginConnection != null) {
            unbindService(mCloudLoginConnection);
        }
        // Cleared so a later setSwitch or click does not call the released binder.
        mICloudLogin = null;

        // Frees the last verify picture shown.
        deleteVerifyBitmap();
    }

    /**
     * Registers mCallback as soon as the binder arrives, so service results start flowing only
     * after a connection; a disconnect is not acted on.
     */
    class CloudLoginConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mICloudLogin = ICloudLogin.Stub.asInterface(service);
            try {
                mICloudLogin.registerCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
