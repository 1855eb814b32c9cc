package com.eb.sallydiman.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史
 */
@Entity
public class HistorykeyBean {

    @Id(autoincrement = true)
    private Long id;
    private String text;
    private long time;

    @Generated
    public HistorykeyBean(Long id, String text, long time) {
        this.id = id;
        this.text = text;
        this.time = time;
    }

    @Generated
    public HistorykeyBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
