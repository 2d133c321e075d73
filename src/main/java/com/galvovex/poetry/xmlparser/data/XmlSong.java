package com.galvovex.poetry.xmlparser.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲返回信息体
 */
public class XmlSong extends XmlObject {
    /**
     * 歌曲Id
     */
    private String songid;
    /**
     * 歌曲名称
     */
    private String song_name;
    /**
     * 歌手名称
     */
    private String singer;
    /**
     * 试听url
     */
    private String song_preview_url;

    /*
    会员级别
     */
    private String memlevel;
    /*
    歌曲图片url
     */
    private String songImageUrl;

    /**
     * 响应内容
     */
    private List<XmlObject> elements = null;

    /**
     * elements stays null until setElements or addElement, so getElements can return null.
     */
    public XmlSong() {
        super(20);
    }

    /**
     * The memLevel argument is stored in memlevel, which is read back through getMemlevel.
     */
    public XmlSong(String songid, String song_name, String singer,
                   String song_preview_url, String memLevel, String songImageUrl) {
        this();
        this.songid = songid;
        this.song_name = song_name;
        this.singer = singer;
        this.song_preview_url = song_preview_url;
        this.memlevel = memLevel;
        this.songImageUrl = songImageUrl;
    }

    /**
     * @return the songid
     */
    public String getSongid() {
        return songid;
    }

    /**
     * @param songid the songid to set
     */
    public void setSongid(String songid) {
        this.songid = songid;
    }

    /**
     * @return the song_name
     */
    public String getSong_name() {
        return song_name;
    }

    /**
     * @param song_name the song_name to set
     */
    public void setSong_name(String song_name) {
        this.song_name = song_name;
    }

    /**
     * @return the singer
     */
    public String getSinger() {
        return singer;
    }

    /**
     * @param singer the singer to set
     */
    public void setSinger(String singer) {
        this.singer = singer;
    }

    /**
     * @return the song_preview_url
     */
    public String getSong_preview_url() {
        return song_preview_url;
    }

    /**
     * @param song_preview_url the song_preview_url to set
     */
    public void setSong_preview_url(String song_preview_url) {
        this.song_preview_url = song_preview_url;
    }
    public String getMemlevel() {
        return memlevel;
    }

    public void setMemlevel(String memlevel) {
        this.memlevel = memlevel;
    }

    /**
     * @return the elements
     */
    public List<XmlObject> getElements() {
        return elements;
    }

    /**
     * @param elements the elements to set
     */
    public void setElements(List<XmlObject> elements) {
        this.elements = elements;
    }

    /**
     * Creates an ArrayList on first use. The list holds any XmlObject subclass, so readers must
     * check each element's type before casting. A null item is stored as given.
     */
    public void addElement(XmlObject e) {
        if (elements == null) {
            elements = new ArrayList<XmlObject>();
        }
        elements.add(e);
    }
    public String getSongImageUrl() {
        return songImageUrl;
    }

    public void setSongImageUrl(String url) {
        this.songImageUrl = url;
    }
}
