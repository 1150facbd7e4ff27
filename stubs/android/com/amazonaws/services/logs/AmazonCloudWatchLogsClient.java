/*
 * Stand-in for the AWS SDK's CloudWatch Logs client (aws-android-sdk-logs is not served by the
 * registries here, and CloudWatch can't be reached): it keeps the credentials and region it is
 * configured with.
 */
package com.amazonaws.services.logs;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.regions.Region;

public class AmazonCloudWatchLogsClient {
  private final AWSCredentials credentials;
  private Region region;

  public AmazonCloudWatchLogsClient(AWSCredentials credentials) {
    this.credentials = credentials;
  }

  /**
   * Only stored here; the real client also sets its endpoint from the region.
   */
  public void setRegion(Region region) {
    this.region = region;
  }
}
