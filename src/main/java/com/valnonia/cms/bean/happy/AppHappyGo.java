/*
 * Timed entity that holds a merchant list and a topic window. A caller feeds elapsed amounts
 * through onTimeChange, which adds them onto currentTime. onTimeEnd then reports whether that
 * clock has reached the end of the window. Once setIsSend(true) is called, onTimeEnd returns false
 * until the flag is cleared.
 */
package com.valnonia.cms.bean.happy;

import com.melnotix.base.modulebean.cms.hb.PmMerchHB;
import com.valnonia.cms.base.CMSBaseMode;
import com.valnonia.cms.base.ITimerCMSMode;

import java.util.ArrayList;

public class AppHappyGo extends CMSBaseMode implements ITimerCMSMode {
    private ArrayList<PmMerchHB> propCmsPmDetailVOs;
    private long currentTime;
    private long topicStartTime;
    private long topicEndDTime;
    private int status;
    private String name;
    private long subjectId;
    private String subjectName;
    /**
     * Set only through setIsSend; onTimeEnd never sets it itself, so it keeps returning true on
     * every call until the caller marks it sent.
     */
    private boolean isSend = false;

    public ArrayList<PmMerchHB> getPropCmsPmDetailVOs() {
        return propCmsPmDetailVOs;
    }

    public void setPropCmsPmDetailVOs(ArrayList<PmMerchHB> propCmsPmDetailVOs) {
        this.propCmsPmDetailVOs = propCmsPmDetailVOs;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getTopicStartTime() {
        return topicStartTime;
    }

    public void setTopicStartTime(long topicStartTime) {
        this.topicStartTime = topicStartTime;
    }

    public long getTopicEndDTime() {
        return topicEndDTime;
    }

    public void setTopicEndDTime(long topicEndDTime) {
        this.topicEndDTime = topicEndDTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public void onTimeChange(long systemTime) {
        // The argument is added, not assigned, so currentTime is a running total: 1000 plus calls
        // of 200 and 300 gives 1500.
        currentTime += systemTime;
    }

    @Override
    public boolean onTimeEnd() {
        if (isSend) {
            return false;
        }
        // Returns true only when currentTime is at or past both topicStartTime and topicEndDTime;
        // with start 100 and end 200, currentTime 150 gives false and 200 gives true.
        if (currentTime < topicStartTime) {
            return false;
        } else if (currentTime < topicEndDTime) {
            return false;
        }
        return true;
    }

    @Override
    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }
}
