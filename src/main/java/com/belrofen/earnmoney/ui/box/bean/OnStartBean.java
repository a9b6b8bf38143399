/*
 * Carries start-up settings as a plain data holder: two int flags, a URL string and a string named
 * AISA, each read and written through its own getter and setter, plus a toString for logging.
 */
package com.belrofen.earnmoney.ui.box.bean;

public class OnStartBean {
    /**
     * An int rather than a boolean, so callers compare it with a number; it stays 0 until set.
     */
    private int is_show_game;
    private int is_show_video;
    private String video_tab_url;
    private String AISA;

    public int getIs_show_game() {
        return is_show_game;
    }

    public void setIs_show_game(int is_show_game) {
        this.is_show_game = is_show_game;
    }

    public String getVideo_tab_url() {
        return video_tab_url;
    }

    public void setVideo_tab_url(String video_tab_url) {
        this.video_tab_url = video_tab_url;
    }

    public int getIs_show_video() {
        return is_show_video;
    }

    public void setIs_show_video(int is_show_video) {
        this.is_show_video = is_show_video;
    }

    public String getAISA() {
        return AISA;
    }

    public void setAISA(String AISA) {
        this.AISA = AISA;
    }

    @Override
    public String toString() {
        return "OnStartBean{" +
                "video_tab_url='" + video_tab_url + '\'' +
                ", is_show_video=" + is_show_video +
                ", AISA='" + AISA + '\'' +
                '}';
    }
}
