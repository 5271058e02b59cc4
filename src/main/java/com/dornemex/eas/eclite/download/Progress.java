/*
 * Parcelable progress snapshot, built by ProgressBuilder on the job thread and passed through
 * JobAsyncTask to the UI. It is written to a Parcel here and read back by ProgressCreator. Fields
 * are package-private so ProgressCreator can fill them directly.
 */
package com.dornemex.eas.eclite.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务进度
 */
public class Progress implements Parcelable {

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    long total ;//总数
    long current;//当前完成的
    String    info;//格式化的新的信息
    public static final Creator<Progress> CREATOR = new ProgressCreator();

    Progress(){}
    private Progress(long current,long total,String info,String name,int intValues[],long longValues[],String stringValues[]){
        this.current = current;
        this.total = total;
        this.info = info;
        this.name = name;
        this.intValues = intValues;
        this.longValues = longValues;
        this.stringValues = stringValues;
    }
    String name;
    /**
     * 中间数据，业务无关
     */
    int[]   intValues;
    long[]  longValues;
    String[] stringValues;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (current, total, info, name, then the int, long and string arrays) must
        // match ProgressCreator.readFromParcel.
        dest.writeLong(current);
        dest.writeLong(total);
        dest.writeString(info);
        dest.writeString(name);
        dest.writeIntArray(intValues);
        dest.writeLongArray(longValues);
        dest.writeStringArray(stringValues);
    }
    /**
     * One builder is reused across publishes; each build makes a new Progress, but the array
     * references are shared.
     */
    public static  class ProgressBuilder {
        private long total ;//总数
        private long current;//当前完成的
        private String    info;//格式化的新的信息

        private String name;
        /**
         * 中间数据，业务无关
         */
        private int[]   intValues;
        private long[]  longValues;
        private String[] stringValues;

        public Progress build(){
            return new Progress(current,total,info,name,intValues,longValues,stringValues);
        }
        /**
         * The boxed Long arguments are unboxed, so passing null throws NullPointerException.
         */
        public void setProgress(Long current,Long total){
            this.current = current;
            this.total = total;
        }
    }


}
