package com.lanrivan.travelassisant.data;

/**
 * 与 com.lanrivan.common.wxshare.AccessTokenKeeper 为同一个
 */
public class AccessTokenKeeper extends com.lanrivan.common.wxshare.AccessTokenKeeper {
}
