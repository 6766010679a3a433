package com.samsung.sdsc.sdg.android.activity.systemsetting;

/**
 * 服务协议界面：与功能介绍同样的页面界面，载入传来的url
 */
public class ProtocolActivity extends FunctionActivity {
}
