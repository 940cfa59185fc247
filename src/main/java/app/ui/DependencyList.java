/*
 * Holds Gradle dependency declaration lines as plain strings; no code in this file reads or
 * changes them.
 */
package app.ui;

/**
 * The class is final and has only a static field, so it serves purely as a constant holder.
 */
public final class DependencyList {
    public final static String[] dependencies =
            {"    implementation fileTree(dir: 'libs', include: ['*.jar', '*.aar'])",
                    "    implementation 'androidx.appcompat:appcompat:1.2.0'",
                    "    implementation 'androidx.constraintlayout:constraintlayout:2.0.1'",
                    "    implementation 'com.android.support:design:29.0.0'",
                    "    implementation 'androidx.viewpager2:viewpager2:1.0.0'",
                    "    implementation 'com.android.support:multidex:1.0.3'",
                    "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:2.7.7'",
                    "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:2.7.0'",
                    "    implementation 'com.gitee.dvoyages:Android_RaldatorPay_cn:2.0.3'",
                    "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'",
                    "    implementation 'com.ms:Banner-androidx:2.3.17'",
                    "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
                    "    implementation 'org.greenrobot:eventbus:3.2.0'",
                    "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'",
                    "    implementation 'com.googlecode.plist:dd-plist:1.21'",
                    "    implementation 'com.google.code.gson:gson:2.8.6'",
                    "    implementation 'com.tencent.bugly:crashreport:3.2.1'",
                    "    implementation 'com.timqi.sectorprogressview:library:2.0.1'",
                    "    implementation 'com.daimajia.easing:library:2.0@aar'",
                    "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
                    "    implementation 'com.xw.repo:bubbleseekbar:3.20-lite'",
                    "    implementation 'org.litepal.android:core:2.0.0'",
                    "    implementation 'com.romandanylyk:pageindicatorview:1.0.3@aar'",
                    "    implementation 'com.haibin:calendarview:3.6.8'",
                    "    implementation 'com.umeng.umsdk:common:9.3.8' // (必选)版本号",
                    "    implementation 'com.umeng.umsdk:asms:1.2.2' // asms包依赖(必选)",
                    "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
                    "    implementation 'com.ifadai:particlesmasher:1.0.1'"
            };
}
