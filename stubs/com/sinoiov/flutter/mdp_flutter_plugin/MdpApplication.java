package com.sinoiov.flutter.mdp_flutter_plugin;

import android.app.Application;

/** Plain stand-in for the base Application of the maker's Flutter plugin. */
public class MdpApplication extends Application {
}
