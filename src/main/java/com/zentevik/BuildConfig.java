package com.zentevik;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentevik";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 263;
  public static final String VERSION_NAME = "2.2.4";
  public static final String OPEN_SETTING= "/open_setting";
  public static final String APP_AVAILABLE = "/app_available";
  public static final String PING = "/ping";
  public static final String APP_INSTALLED = "/app_installed";
  public static final String IS_OPEN_PHONE_IMMERSION = "/is_open_phone_immersion";
  public static final String PAIRED_STATUS = "/paired_status";
  public static final String NETWORK_STATUS = "/network_status";
  public static final String DEVICE_STATUS = "/device_status";
  public static final String COMMAND_PATH = "/command_path";
  public static final String IMMERSION_INDEX = "/immersion_index";
  public static final String SAFETY_INDEX = "/safety_index";
  public static final String PRE_CHECK_PERMISSION_GRANTED = "/pre_check_permission_granted";
  public static final String PERMISSION_GRANTED = "/permission_granted";
  public static final String CHECK_PERMISSION_GRANTED = "/check_permission_granted";
  public static final String TEST_HEART_BEAT = "/test_heart_beat";
  public static final String ZSCORE_IDENTIFIER = "/zscore_identifier";
  public static final String ENVIRONMENT_TYPE = "/environment_type";
  public static final String CONNECTION_TIMESTAMP = "/connection_time_stamp";
}
