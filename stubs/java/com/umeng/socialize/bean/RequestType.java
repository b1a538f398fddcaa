// Stand-in for the Umeng share SDK's RequestType (not served by any registry): the service kind
// passed to UMServiceFactory.
package com.umeng.socialize.bean;

public enum RequestType {
    SOCIAL
}
