/*
 * Checks whether a newer build of the app exists and offers to download it. checkUpdate gets
 * version JSON either from the server or from the SharedPreferences cache, and parses it into
 * GetAppVersionUtil. It copies the first list entry's version, file path and message into fields.
 * showUpdateDialog then calls isUpdate to compare that version with the installed versionCode and
 * opens MyVersionDialog. The dialog's callback calls download, which asks for storage permission
 * or starts VersionService with the stored path. Those fields are the shared state, so checkUpdate
 * must fill them before isUpdate, the dialog or the callback reads them.
 */
package com.evlatix.lchj.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.evlatix.lchj.R;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.net.VersionService;
import com.evlatix.lchj.view.AppUpdateLoadDialog;
import com.evlatix.lchj.view.MyVersionDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Each constructor sets only one of activity or context, and the other stays null. Each method
 * picks whichever one is non-null.
 */
public class getVistionUtil {
    private Activity activity=null;
    private Context context=null;
    private String versionCode;
    private String versionName;
    private String versoinMessage;
    private String versoinPath;
    private String forceUpdate;
    private String updateUrl=null;
    private GetAppVersionUtil getAppVersionUtil;
    private EventBus eventBus;
    private boolean isupdateVersion=false;
    /**
     * Request code 110 is sent with the storage permission request so a permission result handler
     * can tell it apart.
     */
    private static int REQUESTPERMISSION = 110;//存储权限的操作码
    public getVistionUtil(Activity activity, String updateUrl){
        this.activity=activity;
        this.updateUrl=updateUrl;
    }
    /**
     * Paths that cast context to Activity, such as exit and the permission request, need an
     * Activity passed here.
     */
    public getVistionUtil(Context context, String updateUrl){
        this.context=context;
        this.updateUrl=updateUrl;
    }
    /**
     * A fromCache of 0 fetches from the server, and any other value reads the cached JSON. When
     * show is true, a toast says when no newer version exists.
     */
    public void checkUpdate(boolean show,int fromCache) {
        if(fromCache==0){
            Log.i("update_info_msg","服务器获取信息");
            try {
                SharedPreferences sp2 = activity.getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE);

                HttpHeaders headers = new HttpHeaders();
                headers.put("isToken", "false");
            }catch (Exception e){}
            String  versionApp = "";
            try {
                // The installed versionName is sent as the versionApp query parameter. If the
                // package lookup fails, versionApp stays empty and the request still goes out.
                Context owner = activity != null ? activity : context;
                PackageInfo packageInfo = owner.getPackageManager().getPackageInfo(owner.getPackageName(), 0);
                versionApp = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Tagging the request with this instance lets OkGo cancel it by tag.
            OkGo.<String>get("https://www.app.example/app/auth/editionSel")
                    .tag(this)
                    .params("versionApp",versionApp)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String conent=response.body();
                            try {
                                Log.i("sfsdfsfdDSFSDFSFfsf",conent);
                                Gson gson = new Gson();//实例化gson来解析json
                                if(conent!=null) {
                                    getAppVersionUtil =gson.fromJson(conent, GetAppVersionUtil.class);
                                    // A response with the success code is cached through
                                    // SaveAPPData, so a later call with a non-zero fromCache can
                                    // reuse it.
                                    if (getAppVersionUtil.getCode()==AppConfig.SUCCESS){
                                        SaveAPPData.updateAppInfo(activity,conent);
                                    }

                                    // Only the first list entry is used. An empty list shows no
                                    // dialog and no toast.
                                    if(getAppVersionUtil !=null &&getAppVersionUtil.getData()!=null&& getAppVersionUtil.getData().getList().size()>0) {
                                         // The dotted server version is flattened to digits, for
                                         // example "1.0.5" to 105, so it can be compared with the
                                         // integer versionCode.
                                         versionCode = String.valueOf(toVistion(getAppVersionUtil.getData().getList().get(0).getVersion()));
                                        versionName = (activity != null ? activity : context).getResources().getString(R.string.app_name);
                                        versoinMessage = "" + getAppVersionUtil.getMsg();
                                         versoinPath = getAppVersionUtil.getData().getList().get(0).getFilePath();
                                        isUpdate();
                                        showUpdateDialog(show);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // The failure toast appears only for the Context constructor, because
                            // the Activity constructor leaves context null.
                            if(context!=null){
                                ToastManager.showShortToast(context, "网络连接失败");
                            }
                        }
                    });
        }else{
            Log.i("update_info_msg","本地缓存信息");
            try {
                Gson gson = new Gson();//实例化gson来解析json
                String conent="";
                // The cache is read only when an Activity was given. A missing key returns null,
                // and null skips parsing.
                if(activity!=null) {
                    SharedPreferences sp2 = activity.getSharedPreferences(SaveAPPData.UPDATE_APP_INFO, Context.MODE_PRIVATE);
                     conent=sp2.getString(SaveAPPData.UPDATE_APP,null);
                }
                if(conent!=null) {
                    getAppVersionUtil =gson.fromJson(conent, GetAppVersionUtil.class);
                    if(getAppVersionUtil.getCode()==AppConfig.SUCCESS){
                        SaveAPPData.updateAppInfo(activity,conent);
                    }
                    if(getAppVersionUtil !=null &&getAppVersionUtil.getData()!=null&& getAppVersionUtil.getData().getList().size()>0) {
                        versionCode = String.valueOf(toVistion(getAppVersionUtil.getData().getList().get(0).getVersion()));
                        versionName = (activity != null ? activity : context).getResources().getString(R.string.app_name);
                        versoinMessage = "" + getAppVersionUtil.getMsg();
                        versoinPath = getAppVersionUtil.getData().getList().get(0).getFilePath();
                        isUpdate();
                        showUpdateDialog(show);
                    }
                }
            }catch (Exception e){}
        }
    }
    /**
     * Dots are removed and the rest is parsed, so "2.1.0" becomes 210. A null or unparsable code,
     * such as "2.1b", falls back to 10.
     */
    private int toVistion(String code){
        int vcode=10;
        if (code != null) {
            try {
                vcode=Integer.parseInt(code.replace(".", ""));
            }catch (Exception e){}
        }
        return vcode;
    }

    public boolean isIsupdateVersion() {
        return isupdateVersion;
    }

    public void setIsupdateVersion(boolean isupdateVersion) {
        this.isupdateVersion = isupdateVersion;
    }

    /*
     * 检查版本是否需要更新
     */
    public boolean isUpdate() {
        // versionCode must already be set by checkUpdate. If it is null, parseDouble throws
        // NullPointerException.
        double _versionCode = Double.parseDouble(versionCode);//将从服务器上获得的版本号转成double型的代码
        double v_code = 1.0;	//初始化版本信息
        // If the package lookup fails, the installed version stays 1.0, so any server value above
        // 1 reports an update.
        try {
         // 获取当前应用的版本号
        	if(activity!=null){
                v_code = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            }else{
        		v_code=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        	}
				
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        // Only a strictly higher server value counts. For example, server 105 against installed
        // 104 gives true, and 104 against 104 gives false.
        if(_versionCode>v_code) {
            return true;
        }
        return false;
    }
    /**
     * Handles the dialog's buttons. The update button downloads from versoinPath, and exit closes
     * the hosting Activity.
     */
    MyVersionDialog.Dialogcallback dialogcallback =new MyVersionDialog.Dialogcallback() {
        @Override
        public void updata() {
            try {
                // Stores an empty value under the dialog-shown key before the download progress
                // dialog opens.
                SaveAPPData.SaveUpdateialogIsShow(activity,"");
                new AppUpdateLoadDialog(activity).show();
            }catch (Exception e){}
            try {
                // This sits in its own try block, so the download still starts if the progress
                // dialog failed to open.
                download(versoinPath);
                if(activity!=null){
                    Toast.makeText(activity,R.string.downloadMyApp, Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context,R.string.downloadMyApp, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void exit() {
            // With the Context constructor, context must be an Activity, or the cast throws
            // ClassCastException.
            if(activity!=null){
                activity.finish();
                Toast.makeText(activity,R.string.updateExit, Toast.LENGTH_LONG).show();
            }else{
              ((Activity)context).finish();
                Toast.makeText(context,R.string.updateExit, Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void dialogdo(String msg) {

        }
    };
    /**
     * Checks the version again with isUpdate. If the server build is newer, it shows the dialog
     * with the stored name, version and message. Otherwise it shows the up-to-date toast only when
     * show is true. Exceptions are swallowed.
     */
    private void showUpdateDialog(boolean show) {
        try{
            if(isUpdate()){

                MyVersionDialog myUpdateDialog =new MyVersionDialog(activity);
                myUpdateDialog.setMessage(versionName,versionCode,versoinMessage,forceUpdate);
                myUpdateDialog.setDialogCallback(dialogcallback);
                myUpdateDialog.show();
            }else{
                if(show)
                    Toast.makeText(activity,"已经是最新版本",Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){}

    }
    /**
     * 下载新版本程序
     * @throws Exception
     */
    public void download(String path) throws Exception
    {
        // The browser route is taken only below API level 9. On newer systems the download goes
        // through VersionService.
        Boolean openInBrowser =Build.VERSION.SDK_INT>=9?false:true;
        if (openInBrowser) {

            // Below API 9 the system opens the path with a view intent, so this route needs a
            // non-null activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
            activity.startActivity(intent);
        } else {
            // The download path reaches VersionService as the "url" extra.
            Intent intent  = new Intent(activity==null?context:activity, VersionService.class);
            intent.putExtra("url",path);
            //权限处理
            if (ContextCompat.checkSelfPermission(activity==null?context:activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //进行权限请求
                if(activity!=null){
                    // When permission is missing, the service is not started in this call, so the
                    // download has to be triggered again after the permission is granted.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUESTPERMISSION);
                }else{
                    ActivityCompat.requestPermissions((Activity)context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUESTPERMISSION);
                }
            }else{
                // With write permission granted, the service starts from whichever of activity or
                // context is non-null.
                if(activity!=null){
                    activity.startService(intent);
                }else{
                    context.startService(intent);
                }
            }
        }
    }
}
