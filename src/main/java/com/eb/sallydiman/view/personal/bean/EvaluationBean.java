/*
 * Mutable holder for one review being written: star rating, picture string, spec and goods ids,
 * and text. Each field has a setter, so a form can fill it one field at a time.
 */
package com.eb.sallydiman.view.personal.bean;

public class EvaluationBean {

    /**
     * star is an int while both ids are strings, unlike the int goods_id and spec_id in
     * EvaluationGoodsBean, so ids copied between the two need converting.
     */
    private int star;
    private String pic;
    private String spec_id;
    private String goods_id;
    private String content;

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
