package com.example.gjj.pingcha.detail;

import com.example.gjj.pingcha.activity.ChaPuActivity;

/**
 * 店铺详情。店铺页就是 ChaPuActivity（extras：id、differ "2"），这里不另写。
 */
public class ChaPuDPxiangqing extends ChaPuActivity {
}
