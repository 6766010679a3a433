/*
 * Hosts a Cordova web page for looking up reference prices of repair parts, and feeds that page
 * selection lists and search results through `javascript:` calls. Product groups come from a
 * bundled JSON asset that productGorup parses into arrayPG, and products copies one group's
 * "products" array into arrayP. So productGorup must run before products or
 * getProductGroupData(int), and products must run before getProductsData. Choices made in the
 * select dialogs are posted to handler, which records the chosen index in lastID_PG or lastID_P
 * and passes it to the page. repairPriceSearch saves the model name in SharedPreferences and posts
 * a form on RepairPriceThread. Its reply comes back through handler, which builds an HTML table
 * with setRepairPriceHtml and passes it to the page.
 */
package com.samsung.sdsc.sdg.android.activity.repairprice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.sdsc.sdg.android.R;
import com.samsung.sdsc.sdg.android.activity.MainMenuActivity;
import com.samsung.sdsc.sdg.android.activity.SettingActivity;
import com.samsung.sdsc.sdg.android.database.Judge_Foreground_App;
import com.samsung.sdsc.sdg.android.http.HttpRequestJson;
import com.samsung.sdsc.sdg.android.log.RecordErrorLogData;
import com.samsung.sdsc.sdg.android.log.SavePageLogData;
import com.samsung.sdsc.sdg.android.log.UpdateRunningLogData;
import com.samsung.sdsc.sdg.android.util.AccessNetworkStateUtil;
import com.samsung.sdsc.sdg.android.util.CheckSettingStatus;
import com.samsung.sdsc.sdg.android.util.CheckUtil;
import com.samsung.sdsc.sdg.android.util.DatetimeUtil;
import com.samsung.sdsc.sdg.android.util.RetrievalJsonUtil;
import com.samsung.sdsc.sdg.android.util.ShowHintMessage;
import com.samsung.sdsc.sdg.android.util.ShowLoadingDialog;
import com.samsung.sdsc.sdg.android.util.VoicePlayRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartsCostSearchActivity extends Activity implements
        CordovaInterface {

    /**
     * Page address taken from the intent extra "url" and loaded in onCreate; it stays null when
     * the intent carries no extras.
     */
    private String URL;

    CordovaWebView cordovaview_sub;

    private Button button_back_sub;

    private Button button_menu_sub;

    private Button button_menusetting_sub;

    Context mCon;

    /**
     * Preferences file "parts"; it holds the key "parts" written by setperfrence and the key
     * "modelName" written by repairPriceSearch.
     */
    SharedPreferences sp;

    private SharedPreferences.Editor editor;

    /**
     * Returned by getThreadPool so that Cordova plugins run their work on this pool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * Set by productGorup from the asset; getProductGroupData(int) and products read it, so both
     * need productGorup to have run first.
     */
    private JSONArray arrayPG;

    /**
     * Products array of the group last passed to products; getProductsData lists these names.
     */
    private JSONArray arrayP;

    private MediaPlayer mediaPlayer;

    /**
     * Loading dialog opened by repairPriceSearch and closed by handler cases 1, 2 and 3.
     */
    Dialog dialogProgress;

    /**
     * Holds only the most recently created select dialog, which is the one closeSelectDialog
     * dismisses.
     */
    private Dialog dialogSelect;

    /**
     * Page code passed with every page log and error log written by this activity.
     */
    private String statusPage = "ST013";

    // 做标记用
    static int numbers;

    /**
     * Index of the last chosen product group, or -1 when none is chosen; it pre-scrolls the dialog
     * and decides which row shows the radio mark.
     */
    int lastID_PG = -1;

    /**
     * Index of the last chosen product; products resets it to -1 because a new group brings a new
     * product list.
     */
    int lastID_P = -1;

    /**
     * Set in onCreate and handed to the page log in onDestroy, so the log covers the whole
     * lifetime of the activity.
     */
    private String Page_startTime;

    private AudioManager audioManager;

    // 处理加载效果
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        // The handler is built on the UI thread with the activity, so messages sent from
        // RepairPriceThread are handled on the UI thread, where the dialogs and the web view can
        // be touched safely.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // 获取返回的json值，拼接html显示在cordovaview里
                ShowLoadingDialog.closeDialog(dialogProgress);
                // A null or empty reply leaves the page unchanged; the loading dialog is still
                // closed above.
                if (msg.obj != null && !msg.obj.equals("")) {
                    // Reads back the model name that repairPriceSearch stored before it started
                    // the request.
                    String modelType = sp.getString("modelName", "");
                    String resultJson = (String) msg.obj;
                    String html = setRepairPriceHtml(resultJson);
                    // Both arguments sit inside single-quoted JS strings, so escapeJs keeps quotes
                    // and line breaks in the HTML from ending the call early.
                    cordovaview_sub.loadUrl("javascript:showSearchResult('"
                            + escapeJs(html) + "','" + escapeJs(modelType) + "')");
                }
                break;
            // Sent when RetrievalJsonUtil.checkResult returns -1.
            case 2:

                ShowLoadingDialog.closeDialog(dialogProgress);

                ShowHintMessage.showDialog("服务器连接异常，请重新查询！", getActivity(),
                        true);
                break;
            // Sent when checkResult returns 1; the message tells the user that no price was found
            // for the model entered.
            case 3:

                ShowLoadingDialog.closeDialog(dialogProgress);
                ShowHintMessage.showDialog("未查询到您所输入的型号价格，请重新输入！",
                        getActivity(), true);
                break;
            // A product-group pick from showSelectDialog, where arg1 is the row index and obj is
            // its name. Storing the index here lets the next dialog scroll to that row and mark
            // it.
            case 7:

                String PGName = (String) msg.obj;
                lastID_PG = msg.arg1;
                cordovaview_sub.loadUrl("javascript:setProductGroup('"
                        + msg.arg1 + "','" + PGName + "')");
                break;
            // A product pick, sent either by the dialog or by products when a group has exactly
            // one product (index 0).
            case 8:

                String prodName = (String) msg.obj;
                lastID_P = msg.arg1;
                cordovaview_sub.loadUrl("javascript:setProducts('"
                        + msg.arg1 + "','" + prodName + "')");
                break;
            }
        }
    };

    // 按钮监听
    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back closes this activity; menu and settings open their activities on top of it and
            // leave it on the stack.
            switch (v.getId()) {

            case R.id.button_back:
                finish();
                break;

            case R.id.button_menu:
                Intent intentMenu = new Intent(mCon, MainMenuActivity.class);
                startActivity(intentMenu);
                break;
            case R.id.button_menusetting:
                Intent intentSetting = new Intent(mCon, SettingActivity.class);
                startActivity(intentSetting);
                break;
            }
        }
    };

    // webviewclient
    private CordovaWebViewClient viewClient = new CordovaWebViewClient(this) {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println("onPageStarted+++++");
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            System.out.println("onPageFinished++++++");
            super.onPageFinished(view, url);

        }

        // Returning true after loading the URL in the same view keeps every link inside this web
        // view rather than handing it to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            System.out.println("shouldOverrideUrlLoading+++++===");
            return true;
        }

    };

    // 转义js字符串中的反斜杠、单引号和换行
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; otherwise the backslashes added for quotes would be
        // doubled as well. For example, a'b\ becomes a\'b\\.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_repairprice_cordova_layout);
        String version = android.os.Build.MODEL;

        mCon = this;

        // sp and editor are created before any search or preference write, and every later method
        // depends on them.
        sp = this.getSharedPreferences("parts", Activity.MODE_PRIVATE);
        editor = sp.edit();

        System.out.println("PartsCostSearchActivity");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            URL = bundle.getString("url");
        }

        cordovaview_sub = (CordovaWebView) findViewById(R.id.cordovaview_sub);

        button_back_sub = (Button) findViewById(R.id.button_back);

        button_menu_sub = (Button) findViewById(R.id.button_menu);

        button_menusetting_sub = (Button) findViewById(R.id.button_menusetting);

        button_back_sub.setOnClickListener(buttonClickListener);

        button_menu_sub.setOnClickListener(buttonClickListener);

        button_menusetting_sub.setOnClickListener(buttonClickListener);

        WebSettings websettings = cordovaview_sub.getSettings();

        websettings.setJavaScriptEnabled(true);

        websettings.setUseWideViewPort(true);

        websettings.setLoadWithOverviewMode(true);

        cordovaview_sub.loadUrl(URL);

        viewClient.setWebView(cordovaview_sub);
        // The custom client sends link navigation back into this view, as shown in
        // shouldOverrideUrlLoading.
        cordovaview_sub.setWebViewClient(viewClient);

        Page_startTime = DatetimeUtil.getCurrentDateTime(); // 记录页面访问开始时间，记录于db

        // Kept so that onStart can switch the audio mode and onStop can restore it.
        audioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
    }

    
    /**
     * Creates the player from the raw voice resource on the first call and reuses it after that;
     * onStop and onDestroy set it back to null.
     */
    private void play() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(mCon,
                                             R.raw.partscostsearch_voice);
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.start();
    }
    @Override
    protected void onStart() {
        // The speaker setting selects normal mode, and any other setting routes audio as an
        // in-call stream.
        if (CheckSettingStatus.checkSpeakerStatus(mCon)) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }

        // The prompt plays only when voice prompts are on, CheckUtil.isCall passes, and
        // VoicePlayRecord allows the key "voice_partscostsearch".
        if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
            if (CheckUtil.isCall(mCon)) {
                if (VoicePlayRecord.isVoicePlayOnce(mCon, "voice_partscostsearch")) {
                    play();
                }
            }
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        // Writes the page log with the start time captured in onCreate.
        new SavePageLogData().savePageLogDB(mCon, Page_startTime, statusPage); // 记录页面访问开始时间,结束时间于db

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Stops and releases the player, puts the audio mode back to normal, and records the prompt
     * state under the same key that onStart checks.
     */
    @Override
    protected void onStop() {
        // 更新运行日志
        UpdateRunningLogData.updataRunningLog(mCon);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        if (CheckSettingStatus.checkVoicepromptStatus(mCon)) {
            VoicePlayRecord.setVoicePlayState(mCon, "voice_partscostsearch");
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        new Judge_Foreground_App(this).flagonResume();
        super.onResume();
    }

    // 重写这个方法可以监听到返回按钮的触发
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed while the web view has history, so it steps back a page instead
        // of finishing the activity.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && cordovaview_sub.canGoBack()) {
            // Only the first ACTION_DOWN triggers goBack; repeats and ACTION_UP are still consumed
            // by returning true.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                cordovaview_sub.goBack();
                System.out.println("onKeyDown++=========");
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent,
            int requestCode) {

        // The plugin argument is dropped, so the request starts as a plain activity request on
        // this activity.
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {

        // Returned as the context for dialogs throughout the class.
        return PartsCostSearchActivity.this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Runs one blocking POST off the UI thread and reports to the activity's handler. A
     * checkResult of 0 becomes message 1 (with the body), -1 becomes 2 and 1 becomes 3; any other
     * code posts nothing.
     */
    public class RepairPriceThread extends Thread {

        List list = new ArrayList();

        String URL = "";

        /**
         * Used only to reach handler, so the thread needs the activity it was started from.
         */
        final PartsCostSearchActivity activity;

        public RepairPriceThread(PartsCostSearchActivity activity, List list,
                String URL) {
            this.activity = activity;
            this.list = list;
            this.URL = URL;
        }

        public void run() {

            // Blocks until the server replies; the call would freeze the screen on the UI thread,
            // which is why it runs in this thread.
            String result = HttpRequestJson.executePost(URL, list);
            System.out.println("++++++++++==");

            int error_code = RetrievalJsonUtil.checkResult(result);

            if (error_code == 0) {
                Message msg = new Message();
                msg.obj = result;
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else if (error_code == -1) {
                Message msg = new Message();
                msg.what = 2;
                activity.handler.sendMessage(msg);
            } else if (error_code == 1) {
                Message msg = new Message();
                msg.what = 3;
                activity.handler.sendMessage(msg);
            }

        }
    }

    /**
     * Reads a UTF-8 asset and joins its lines with no separators, which is harmless for the JSON
     * read here. If opening or reading fails, the error is logged and whatever was read so far is
     * returned, which may be an empty string.
     */
    public String getFromAssets(String fileName) {

        InputStreamReader inputReader = null;
        AssetManager am = getResources().getAssets();

        StringBuffer Result = new StringBuffer();
        BufferedReader bufReader = null;
        String line = "";
        try {
            inputReader = new InputStreamReader(am.open(fileName), "UTF-8");
            bufReader = new BufferedReader(inputReader);

            while ((line = bufReader.readLine()) != null)
                Result.append(line);
        } catch (Exception e) {
            String errMsg = RecordErrorLogData.getExceptionMessage(e,
                    this.getClass().getName());

            new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
                    errMsg);
        } finally {

            // Each reader is closed on its own, so a failure closing one still lets the other
            // close, and each failure is logged separately.
            if (bufReader != null)
                try {
                    bufReader.close();
                } catch (IOException e) {
                    String errMsg = RecordErrorLogData.getExceptionMessage(e,
                            this.getClass().getName());

                    new RecordErrorLogData().saveErrorLogData(mCon, "",
                            statusPage, errMsg);
                }

            if (inputReader != null)
                try {
                    inputReader.close();
                } catch (IOException e) {
                    String errMsg = RecordErrorLogData.getExceptionMessage(e,
                            this.getClass().getName());

                    new RecordErrorLogData().saveErrorLogData(mCon, "",
                            statusPage, errMsg);
                }

        }

        return Result.toString();
    }

    /**
     * Returns the product names of group position and replaces arrayP with that group's array. A
     * bad index or missing key is logged and yields null or a partly filled array.
     */
    public String[] products(int position) {
        lastID_P = -1;
        String string = null;
        String[] name = null;
        try {
            arrayP = arrayPG.getJSONObject(position).getJSONArray("products");
            name = new String[arrayP.length()];

            for (int i = 0; i < name.length; i++) {
                JSONObject object = arrayP.getJSONObject(i);
                string = object.getString("prodName");

                name[i] = string;
            }
            // With exactly one product, it is chosen at once by posting message 8 with index 0, so
            // the page receives it without a dialog.
            if (arrayP.length() == 1) {

                Message msg = new Message();

                msg.what = 8;

                msg.arg1 = 0;

                msg.obj = name[0];
                handler.sendMessage(msg);
            }

        } catch (JSONException e) {

            String errMsg = RecordErrorLogData.getExceptionMessage(e,
                    this.getClass().getName());

            new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
                    errMsg);
        }

        return name;

    }

    /**
     * select is 7 for groups or 8 for products. It sets the adapter's radio rule, the pre-scroll
     * row, and the message code of a pick, so a pick ends up in the matching handler case.
     */
    public void showSelectDialog(int select, String[] name) {

        View View = LayoutInflater.from(mCon).inflate(R.layout.select_dialog,
                null);

        ListView listview = (ListView) View.findViewById(R.id.listview_select);

        Button close = (Button) View.findViewById(R.id.button_close);

        listview.setAdapter(new SelcetAdapter(this, mCon, name, select));

        switch (select) {
        case 7:

            if (lastID_PG != -1) {
                listview.setSelection(lastID_PG);
            }
            break;

        case 8:
            if (lastID_P != -1) {
                listview.setSelection(lastID_P);
            }

            break;
        }

        dialogSelect = new Dialog(mCon, R.style.Translucent_NoTitle);
        dialogSelect.setContentView(View);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕尺寸

        WindowManager.LayoutParams p = dialogSelect.getWindow()
                .getAttributes(); // 获取对话框当前的参数值

        int w = 0;
        int h = 0;

        int width = d.getWidth(), height = d.getHeight();

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 屏幕实际尺寸，单位是英寸

        double screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2)
                + Math.pow(dm.heightPixels / dm.ydpi, 2));

        if (screenInches > 6) {

            w = (int) (width * 0.65); // 宽度为屏幕宽度的0.65倍

            h = (int) (height * 0.55);

        } else {

            w = (int) (width * 0.8); // 宽度为屏幕宽度的0.8倍

            h = (int) (height * 0.6);
        }

        p.height = h;

        p.width = w;

        dialogSelect.getWindow().setAttributes(p);

        // Touches outside the dialog are ignored, but the back key still cancels it because it is
        // cancelable.
        dialogSelect.setCanceledOnTouchOutside(false); // 禁止点击外部关闭

        dialogSelect.setCancelable(true);

        listview.setOnItemClickListener(new OnItemClickListener() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView parent, View view, int id,
                    long position) {

                // Marks the tapped row at once; the stored index is set later, when handler
                // handles the message.
                ImageView selectRadio = (ImageView) view
                        .findViewById(R.id.image_radio);

                selectRadio.setVisibility(View.VISIBLE);

                System.out.println(name[id]);

                Message msg = new Message();

                msg.what = select;

                msg.arg1 = id;

                msg.obj = name[id];

                handler.sendMessage(msg);

                closeSelectDialog();
            }
        });

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                closeSelectDialog();
            }
        });

        dialogSelect.show();
    }

    /**
     * Lists pairs shown as first(second). Picking a row searches with the stored "parts"
     * preference and the first element of that row as the model name.
     */
    public void showSelectDialog(String[][] strings) {

        View View = LayoutInflater.from(mCon).inflate(R.layout.select_dialog,
                null);

        ListView listview = (ListView) View.findViewById(R.id.listview_select);

        Button close = (Button) View.findViewById(R.id.button_close);

        // This adapter's selectId is never assigned and stays 0, so neither radio branch in its
        // getView runs.
        listview.setAdapter(new SelcetmodeAdapter(this, mCon, strings));

        dialogSelect = new Dialog(mCon, R.style.Translucent_NoTitle);
        dialogSelect.setContentView(View);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕尺寸

        WindowManager.LayoutParams p = dialogSelect.getWindow()
                .getAttributes(); // 获取对话框当前的参数值

        int w = 0;
        int h = 0;

        int width = d.getWidth(), height = d.getHeight();

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 屏幕实际尺寸，单位是英寸

        double screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2)
                + Math.pow(dm.heightPixels / dm.ydpi, 2));

        if (screenInches > 6) {

            w = (int) (width * 0.65); // 宽度为屏幕宽度的0.65倍

            h = (int) (height * 0.55);

        } else {

            w = (int) (width * 0.8); // 宽度为屏幕宽度的0.8倍

            h = (int) (height * 0.6);
        }

        p.height = h;

        p.width = w;

        dialogSelect.getWindow().setAttributes(p);

        dialogSelect.setCanceledOnTouchOutside(false); // 禁止点击外部关闭

        dialogSelect.setCancelable(true);

        listview.setOnItemClickListener(new OnItemClickListener() {

            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView parent, View view, int id,
                    long position) {

                ImageView selectRadio = (ImageView) view
                        .findViewById(R.id.image_radio);
                selectRadio.setVisibility(View.VISIBLE);

                closeSelectDialog();

                // numbers is set by getProductGroupData(String[][], int). Every value from 0 to 17
                // runs the same search, and any other value only closes the dialog.
                switch (numbers) {
                case 0:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 1:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 2:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 3:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 4:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 5:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 6:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 7:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 8:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 9:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 10:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 11:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 12:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 13:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 14:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 15:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 16:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                case 17:
                    repairPriceSearch(sp.getString("parts", ""), strings[id][0]);

                    break;
                }

            }
        });

        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                closeSelectDialog();
            }
        });

        dialogSelect.show();
    }

    /**
     * Guarded, so calling it before any dialog exists or after one is dismissed does nothing.
     */
    public void closeSelectDialog() {
        if (dialogSelect != null && dialogSelect.isShowing()) {
            dialogSelect.dismiss();
        }
    }

    public int getproductGorupID() {

        // Gives 0 when no group is chosen yet, so callers always get a valid first index as long
        // as the list is not empty.
        return lastID_PG == -1 ? 0 : lastID_PG;
    }

    public String[] productGorup() {

        String string = null;
        String[] name = null;
        try {
            // Expects an object whose "materialprice" array holds entries with "prodName" and a
            // "products" array. A failed asset read gives an empty string, whose parse error is
            // logged here, and then null is returned.
            JSONObject f = new JSONObject(getFromAssets("jsondata/productGroups.json"));

            arrayPG = f.getJSONArray("materialprice");

            name = new String[arrayPG.length()];

            for (int i = 0; i < name.length; i++) {
                JSONObject object = arrayPG.getJSONObject(i);
                string = object.getString("prodName");

                name[i] = string;
            }

        } catch (JSONException e) {

            String errMsg = RecordErrorLogData.getExceptionMessage(e,
                    this.getClass().getName());

            new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
                    errMsg);
        }

        return name;

    }

    /**
     * The model name is saved before the request so that handler case 1 can pass it to the page
     * along with the result.
     */
    public void repairPriceSearch(final String parts, final String modelName) {

        editor.putString("modelName", modelName);
        editor.commit();
        // 加上loading效果
        List<NameValuePair> paramsPost = new ArrayList<NameValuePair>();

        paramsPost.add(new BasicNameValuePair("modelName", modelName));
        paramsPost.add(new BasicNameValuePair("parts", parts));

        // Without a network, only a hint is shown; no loading dialog opens and no thread starts.
        if (AccessNetworkStateUtil.isNetworkAvailable(mCon)) {
            dialogProgress = ShowLoadingDialog.showDialog("正在查询信息......",
                    getActivity());
            RepairPriceThread thread = new RepairPriceThread(
                    (PartsCostSearchActivity) getActivity(), paramsPost,
                    "https://repairservice.example:9001/ss/ss/price/app/priceQuery");
            thread.start();
        } else {
            ShowHintMessage.showDialog("没有可用的网络，请检查网络连接，谢谢！",
                    getActivity(), true);
        }

        return;
    }

    // 将查询结果json拼接为html
    public String setRepairPriceHtml(String result) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<div class=\"search_result\">");
            sb.append("<div class=\"sub_title\">");
            sb.append("<p>" + "查询结果" + "</p>");
            sb.append("</div>");
            sb.append("<div class=\"detail_info\">");
            sb.append("<table class=\"table_01\">");
            sb.append("<caption>");
            sb.append("</caption>");
            sb.append("<colgroup>");
            sb.append("<col width=\"50%\"/>");
            sb.append("<col width=\"50%\"/>");
            sb.append("</colgroup>");
            sb.append("<thead>");
            sb.append("<th scope=\"col\">零配件类型</th>");
            sb.append("<th scope=\"col\">参考价格</th>");
            sb.append("</thead>");
            sb.append("<tbody>");

            JSONObject object = new JSONObject(result);

            JSONArray array = object.getJSONArray("content");

            for (int i = 0; i < array.length(); i++) {
                JSONObject ob = array.getJSONObject(i);

                // Both values are HTML-encoded before insertion, so markup in the server reply
                // shows as text. For example, parts "screen" with partPrice "100" becomes a row
                // reading screen and 100 RMB.
                String partsType = TextUtils.htmlEncode(ob.getString("parts"));

                String price = TextUtils.htmlEncode(ob.getString("partPrice"));

                sb.append("<tr>");
                sb.append("<td>" + partsType + "</td>");
                sb.append("<td>" + price + " RMB " + "</td>");
                sb.append("</tr>");

            }
            sb.append("</tbody>");
            sb.append("</table>");
            sb.append("</div>");
            sb.append("<div class=\"tip01\"><p>* 查询到的价格仅为参考价格，具体价格请咨询服务中心。</p></div>");
            sb.append("</div>");

        } catch (JSONException e) {
            String errMsg = RecordErrorLogData.getExceptionMessage(e,
                    this.getClass().getName());

            new RecordErrorLogData().saveErrorLogData(mCon, "", statusPage,
                    errMsg);
        }

        return sb.toString();
    }

    /**
     * Stores the part type that repairPriceSearch later sends, including searches started from the
     * model dialog.
     */
    public void setperfrence(String partsName) {
        editor.putString("parts", partsName);
        editor.commit();
    }

    /**
     * Lists plain names and shows the radio mark on the row whose position equals the last pick of
     * its type (7 for groups, 8 for products).
     */
    class SelcetAdapter extends BaseAdapter {

        final PartsCostSearchActivity activity;

        LayoutInflater inflater;

        String[] names;

        /**
         * Reassigned on each getView call to the views of the row being bound; these fields carry
         * no state between rows.
         */
        ImageView selectRadio;

        TextView selectName;

        Display d;

        // 数据类型
        int selectId;

        public SelcetAdapter(PartsCostSearchActivity activity, Context context,
                String[] names, int selectId) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(context); // 用于填充布局

            this.names = names;

            this.selectId = selectId;

            d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度

            DisplayMetrics dm = new DisplayMetrics();

            d.getMetrics(dm);
        }

        @Override
        public int getCount() {

            return names.length;
        }

        @Override
        public Object getItem(int position) {

            return names[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row views are cached on the recycled view under their ids, so a recycled row skips
            // the findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_list, null);

                selectRadio = (ImageView) convertView
                        .findViewById(R.id.image_radio);

                selectName = (TextView) convertView
                        .findViewById(R.id.textview_select);

                convertView.setTag(R.id.image_radio, selectRadio);
                convertView.setTag(R.id.textview_select, selectName);
            } else {
                selectRadio = (ImageView) convertView
                        .getTag(R.id.image_radio);
                selectName = (TextView) convertView
                        .getTag(R.id.textview_select);
            }

            // The larger text size is applied only when the default display height is exactly 2560
            // pixels.
            if (d.getHeight() == 2560) {
                selectName.setTextSize(18);
            }

            selectName.setText(names[position]);

            switch (selectId) {
            case 7:

                // The -1 check keeps the mark off every row when nothing has been picked yet.
                if (activity.lastID_PG == position && activity.lastID_PG != -1) {
                    selectRadio.setVisibility(View.VISIBLE);
                } else {
                    selectRadio.setVisibility(View.INVISIBLE);
                }

                break;

            case 8:
                if (activity.lastID_P == position && activity.lastID_P != -1) {
                    selectRadio.setVisibility(View.VISIBLE);
                } else {
                    selectRadio.setVisibility(View.INVISIBLE);
                }

                break;
            }

            return convertView;
        }

    }

    /**
     * Same row layout as SelcetAdapter, but each item is a string pair; getItem returns the whole
     * pair.
     */
    class SelcetmodeAdapter extends BaseAdapter {

        final PartsCostSearchActivity activity;

        LayoutInflater inflater;

        String[][] modes;

        ImageView selectRadio;

        TextView selectName;

        Display d;

        int selectId;

        public SelcetmodeAdapter(PartsCostSearchActivity activity,
                Context context, String[][] modes) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(context); // 用于填充布局

            this.modes = modes;

            d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度

            DisplayMetrics dm = new DisplayMetrics();

            d.getMetrics(dm);

        }

        @Override
        public int getCount() {

            return modes.length;
        }

        @Override
        public Object getItem(int position) {

            return modes[position];
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.select_list, null);

                selectRadio = (ImageView) convertView
                        .findViewById(R.id.image_radio);

                selectName = (TextView) convertView
                        .findViewById(R.id.textview_select);

                convertView.setTag(R.id.image_radio, selectRadio);
                convertView.setTag(R.id.textview_select, selectName);
            } else {
                selectRadio = (ImageView) convertView
                        .getTag(R.id.image_radio);
                selectName = (TextView) convertView
                        .getTag(R.id.textview_select);
            }

            if (d.getHeight() == 2560) {
                selectName.setTextSize(18);
            }

            // For example, the pair {"A1", "x"} is shown as A1(x).
            selectName.setText(modes[position][0] + "(" + modes[position][1]
                    + ")");

            switch (selectId) {
            case 7:

                if (activity.lastID_PG == position && activity.lastID_PG != -1) {
                    selectRadio.setVisibility(View.VISIBLE);
                } else {
                    selectRadio.setVisibility(View.INVISIBLE);
                }

                break;

            case 8:
                if (activity.lastID_P == position && activity.lastID_P != -1) {
                    selectRadio.setVisibility(View.VISIBLE);
                } else {
                    selectRadio.setVisibility(View.INVISIBLE);
                }

                break;
            }

            return convertView;
        }

    }

    /**
     * Rebuilds group names from arrayPG, which requires productGorup to have run, and opens the
     * dialog with select as its message code. Parse errors are only printed.
     */
    public void getProductGroupData(int select) {
        String string = null;
        String[] name = null;

        try {
            name = new String[arrayPG.length()];
            for (int i = 0; i < name.length; i++) {
                JSONObject object = arrayPG.getJSONObject(i);
                string = object.getString("prodName");

                name[i] = string;
            }
            showSelectDialog(select, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores n in the static numbers field, which the mode dialog reads when a row is picked.
     */
    public void getProductGroupData(String[][] strings, int n) {

        PartsCostSearchActivity.numbers = n;
        showSelectDialog(strings);

    }

    /**
     * Lists names from arrayP, which requires products to have run for a group; otherwise arrayP
     * is still null.
     */
    public void getProductsData(int select) {
        String string = null;

        int length = 0;
        String[] name = null;

        try {
            length = arrayP.length();
            name = new String[length];
            for (int i = 0; i < name.length; i++) {
                JSONObject object = arrayP.getJSONObject(i);
                string = object.getString("prodName");

                name[i] = string;
            }
            showSelectDialog(select, name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
