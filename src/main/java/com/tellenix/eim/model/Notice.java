package com.tellenix.eim.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;

import java.io.Serializable;

public class Notice implements Serializable {

    private static final long serialVersionUID = 1L;
    
    // contentType
    /** * 文字 */
    public static final int CONTENT_TYPE_TEXT = 1;
    /** * 图片 */
    public static final int CONTENT_TYPE_IMAGE = 2;
    /** * 语音 */
    public static final int CONTENT_TYPE_VOICE = 3;
    /** * 视频 */
    public static final int CONTENT_TYPE_VIDEO = 4;
    /** * 推荐 */
    public static final int CONTENT_TYPE_RECOMMEND = 5;
    /** * 位置 */
    public static final int CONTENT_TYPE_LOCATION = 6;
    
    
    public static final int FORM_TYPE_SEND = 0;// 发送
    public static final int FORM_TYPE_RECEIVE = 1;// 接收
    
    public static final int CHAT_MSG = 0;// 单聊消息
    public static final int SYS_MSG = 2;// 系统消息
    
    public static final int CHAT_ADDFRIENDS = 1;
    /** * 同意添加*/
    public static final int ADD_AGREE = 4;
    /** * 拒绝添加*/
    public static final int ADD_REFUSE = 5;
    
    
    
    public static final String KEY_TIME = "XNotice.time";// 保存消息时间的key
    
    public static final String NOTICE_KEY = "xnotice.key";// 广播传递的ｋｅｙ
    
    public static final int STATUS_SEND_START = 0;// 提醒发送中
    public static final int STATUS_SEND_SUCCESS = 1;// 提醒发送成功
    public static final int STATUS_SEND_FAIL = 2;// 提醒发送失败
    
    // 加载状态
    public static final int STATUS_SEND_LOADING = 3;

    public static final int UNREAD = 0;// 未读
    public static final int READ = 1;// 已读

    public static final int ADD_FRIEND = 1;// 添加好友
    public static final int ALL = 2;// 所有消息
    
    
    
    
    @Id
    @NotNull
    private String id;//编号
    
    @Column
    @NotNull
    private String content;//内容
    
    @Column
    @NotNull
    private long noticeTime;//时间
    
    @Column
    @NotNull
    private String fromSubJid;
    
    @Column
    @NotNull
    private int fromType;//发送类型 0发送 1接收
    
    @Column
    @NotNull
    private int noticeType;// noticetype 消息类型
    //chat 聊天
    //2 系统消息
    
    @Column
    @NotNull
    private int status;// status 消息状态
    // 0未读
    // 1已读
    
    @Column
    @NotNull
    private int sendStatus;// sendstatus 发送状态
    // 0：发送中
    // 1：发送成功
    // 2：发送失败
    
    @Column
    @NotNull
    private int contentType;// 消息内容类型

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the noticeTime
     */
    public long getNoticeTime() {
        return noticeTime;
    }

    /**
     * @param noticeTime the noticeTime to set
     */
    public void setNoticeTime(long noticeTime) {
        this.noticeTime = noticeTime;
    }

    /**
     * @return the fromSubJid
     */
    public String getFromSubJid() {
        return fromSubJid;
    }

    /**
     * @param fromSubJid the fromSubJid to set
     */
    public void setFromSubJid(String fromSubJid) {
        this.fromSubJid = fromSubJid;
    }

    /**
     * @return the fromType
     */
    public int getFromType() {
        return fromType;
    }

    /**
     * @param fromType the fromType to set
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * @return the noticeType
     */
    public int getNoticeType() {
        return noticeType;
    }

    /**
     * @param noticeType the noticeType to set
     */
    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the sendStatus
     */
    public int getSendStatus() {
        return sendStatus;
    }

    /**
     * @param sendStatus the sendStatus to set
     */
    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * @return the contentType
     */
    public int getContentType() {
        return contentType;
    }

    /**
     * @param contentType the contentType to set
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        return "XNotice [id=" + id + ", content=" + content + ", noticeTime="
                + noticeTime + ", fromSubJid=" + fromSubJid + ", fromType="
                + fromType + ", noticeType=" + noticeType + ", status="
                + status + ", sendStatus=" + sendStatus + ", contentType="
                + contentType + ", getId()=" + getId() + ", getContent()="
                + getContent() + ", getNoticeTime()=" + getNoticeTime()
                + ", getFromSubJid()=" + getFromSubJid() + ", getFromType()="
                + getFromType() + ", getNoticeType()=" + getNoticeType()
                + ", getStatus()=" + getStatus() + ", getSendStatus()="
                + getSendStatus() + ", getContentType()=" + getContentType()
                + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
                + ", toString()=" + super.toString() + "]";
    }

    
   
    
}
