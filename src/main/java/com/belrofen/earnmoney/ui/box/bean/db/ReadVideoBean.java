/*
 * Entity for one read record that greenDAO maps to a table row. It holds an auto-increment key,
 * plus the read item's id and read time, both kept as strings.
 */
package com.belrofen.earnmoney.ui.box.bean.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * A read article or video: its id and when it was read. Stored by ReadVideoBeanDao.
 */
@Entity
public class ReadVideoBean {

    /**
     * Inserting with a null id lets the database assign the next key.
     */
    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private String idArticle;
    /**
     * Both NotNull fields become non-null columns, so idArticle and time must be set before an
     * insert.
     */
    @NotNull
    private String time;

    public ReadVideoBean(Long id, @NotNull String idArticle, @NotNull String time) {
        this.id = id;
        this.idArticle = idArticle;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdArticle() {
        return idArticle;
    }

    public void setIdArticle(String idArticle) {
        this.idArticle = idArticle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
