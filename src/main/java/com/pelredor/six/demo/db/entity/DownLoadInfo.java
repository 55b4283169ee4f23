/*
 * Holds one download's progress: the save path, the total and read lengths, the connection time,
 * the state as an int, and the URL. greenDAO stores these fields through DownLoadInfoDao, and
 * Parcelable carries the same fields between components. The progress listener is neither stored
 * nor parceled. getState and setState convert between stateInt and DownState.
 */
package com.pelredor.six.demo.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelredor.six.demo.network.download.DownState;
import com.pelredor.six.demo.network.download.listener.HttpProgressOnNextListener;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 下载信息：数据库里保存下载进度，断点续传从 readLength 开始
 */
@Entity
public class DownLoadInfo implements Parcelable {
    /**
     * The key is a primitive long, so a new object has id 0 until it is set. connectionTime starts
     * at 6 in the url and no-argument constructors, while the full constructor takes it from its
     * argument.
     */
    @Id
    private long id;
    /*存储位置*/
    private String savePath;
    /*文件总长度*/
    private long countLength;
    /*下载长度*/
    private long readLength;
    /*超时设置*/
    private long connectionTime = 6;
    /*state状态数据库保存*/
    private int stateInt;
    /*url*/
    private String url;
    /*回调监听*/
    @Transient
    private HttpProgressOnNextListener listener;

    public DownLoadInfo(String url) {
        setUrl(url);
    }

    /**
     * Used by DownLoadInfoDao.readEntity; its argument order matches the table columns.
     */
    public DownLoadInfo(long id, String savePath, long countLength, long readLength,
            long connectionTime, int stateInt, String url) {
        this.id = id;
        this.savePath = savePath;
        this.countLength = countLength;
        this.readLength = readLength;
        this.connectionTime = connectionTime;
        this.stateInt = stateInt;
        this.url = url;
    }

    public DownLoadInfo() {
    }

    protected DownLoadInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes: id, savePath, countLength, readLength,
        // connectionTime, stateInt, url. Changing one side without the other mixes up the fields.
        this(in.readLong(), in.readString(), in.readLong(), in.readLong(), in.readLong(), in.readInt(), in.readString());
    }

    public static final Creator<DownLoadInfo> CREATOR = new Creator<DownLoadInfo>() {
        @Override
        public DownLoadInfo createFromParcel(Parcel in) {
            return new DownLoadInfo(in);
        }

        @Override
        public DownLoadInfo[] newArray(int size) {
            return new DownLoadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The listener is left out, so a copy read back from a Parcel has no listener.
        dest.writeLong(id);
        dest.writeString(savePath);
        dest.writeLong(countLength);
        dest.writeLong(readLength);
        dest.writeLong(connectionTime);
        dest.writeInt(stateInt);
        dest.writeString(url);
    }

    public DownState getState() {
        // Converts the stored int back with DownState.valueOf; setState writes the int from
        // DownState.getState.
        return DownState.valueOf(stateInt);
    }

    public void setState(DownState state) {
        setStateInt(state.getState());
    }

    public HttpProgressOnNextListener getListener() {
        return listener;
    }

    public void setListener(HttpProgressOnNextListener listener) {
        this.listener = listener;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCountLength() {
        return this.countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public long getReadLength() {
        return this.readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getConnectionTime() {
        return this.connectionTime;
    }

    public void setConnectionTime(long connectionTime) {
        this.connectionTime = connectionTime;
    }

    public int getStateInt() {
        return this.stateInt;
    }

    public void setStateInt(int stateInt) {
        this.stateInt = stateInt;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
