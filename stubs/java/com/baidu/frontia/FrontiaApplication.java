// Stand-in for the push SDK's (Baidu Frontia) application base class: a plain android.app.Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
