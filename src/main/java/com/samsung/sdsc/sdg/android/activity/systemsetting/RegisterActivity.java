package com.samsung.sdsc.sdg.android.activity.systemsetting;

/**
 * 注册界面：与功能介绍同样的页面界面，载入传来的url
 */
public class RegisterActivity extends FunctionActivity {
}
