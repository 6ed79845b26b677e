/*
 * Plain public-field model of a Tumblr blog posts response: a Meta status block and a Response
 * that holds the Blog and its list of Post entries. Posts keep text fields and photo fields side
 * by side, and each Photo points to an OriginalSize with a url, a height and a width. Boxed types
 * let absent values stay null, unlike primitives.
 */
package com.lanretix.topup.model.remote;

import java.util.List;

public class Tumblr {

    /**
     * TYPE_PHOTO and TYPE_TEXT are string values to compare against Post.type.
     */
    public final static String TYPE_PHOTO = "photo";
    public final static String TYPE_TEXT = "text";
    public Meta meta;
    public Response response;

    /**
     * No SerializedName annotations are used here, so any name-based mapping depends on these
     * snake_case field names as written; renaming one changes the key it binds to.
     */
    public static class Post {
        public Long id;
        public String post_url;
        public String slug;
        public String date;
        public Long timestamp;
        public String state;
        public String format;
        public String reblog_key;
        public String short_url;
        public Boolean can_like;
        public Boolean can_reblog;
        public Boolean can_reply;
        public Boolean can_send_in_message;
        public Boolean is_blocks_post_format;
        public String blog_name;
        public String type;

        public String title;
        public String summary;
        public String body;

        public Integer note_count;
        public Boolean display_avatar;
        public String caption;
        public List<Photo> photos;
        public String recommended_source;
        public String recommended_color;
        public ReBlog reblog;

    }

    public static class ReBlog {
        public String comment;
        public String tree_html;
    }

    public static class Photo {
        public OriginalSize original_size;
    }

    public static class OriginalSize {
        public Integer height;
        public String url;
        public Integer width;
    }

    /**
     * status is a boxed Integer, so a missing value reads as null instead of zero; check it before
     * unboxing.
     */
    public static class Meta {
        public String msg;
        public Integer status;
    }

    /**
     * total_posts appears both here and on Blog as two separate fields.
     */
    public static class Response {
        public Blog blog;
        public List<Post> posts;
        public Integer total_posts;
    }

    public static class Blog {
        public String title;
        public String name;
        public Integer posts;
        public Integer total_posts;
        public Integer likes;
        public String description;
        public Long updated;
        public Boolean ask;
        public Boolean subscribed;
        public Boolean is_adult;
        public Boolean is_nsfw;
        public String reply_conditions;
        public Boolean can_subscribe;
        public Boolean share_likes;
        public Boolean ask_anon;
        public String ask_page_title;
        public Boolean is_optout_ads;
        public String url;
    }
}
