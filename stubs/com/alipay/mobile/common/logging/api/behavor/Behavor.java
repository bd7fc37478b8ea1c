/* Stand-in for the mPaaS behaviour-log record (the maker's): the fields the app sets. */
package com.alipay.mobile.common.logging.api.behavor;

public class Behavor {
    private String userCaseID;
    private String seedID;
    private String appID;
    private String behaviourPro;

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }
}
