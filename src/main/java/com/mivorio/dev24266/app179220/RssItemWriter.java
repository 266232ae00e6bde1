/*
 * Collects one feed item's fields through setField, then save turns them into a row of the entries
 * content provider, with a plain-text summary and, when a thumbnail URL loads, a downscaled JPEG
 * written to the new row's stream. Fields stay set after save, and description and content append
 * on each call, so reset must run between items. The feed-level base from feed_xmlbase survives
 * reset and prefixes each item's xmlbase, which in turn prefixes relative link and media_link
 * values.
 */
package com.mivorio.dev24266.app179220;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class RssItemWriter {

    private String feedXmlBase;
    private String title;
    private String link;
    private String mediaLink;
    private String description;
    private String content;
    private String pubDate;
    private String updated;
    private String thumb;
    private String encoded;
    private String xmlBase;
    /**
     * Placeholder pubdate from DateUtil; save treats a pubDate still equal to it as missing.
     */
    private String defaultDate;

    private long channelId;
	private ContentResolver resolver;
	private boolean ready;

	RssItemWriter(ContentResolver contentResolver, long channel) {
		resolver = contentResolver;
		channelId = channel;
		defaultDate = DateUtil.getDefaultDate();
		reset();
        // reset does not touch feedXmlBase, so the feed base lasts for the writer's lifetime
        // rather than one item.
        feedXmlBase = "";
	}
	
	public final void reset() {
		title = "";
		link = "";
        mediaLink = "";
		thumb = "";
		description = "";
		content = "";
		pubDate = defaultDate;
		updated = "";
		encoded = "";
		xmlBase = "";
		ready = true;
	}
	
	public final void save() {
		if (ready) {
			
			// Fill empty content with encoded
			if ((description == null || description.equals("")) &&
				(encoded != null && !encoded.equals(""))) {
				description = encoded;
			}
			if ((content == null || content.equals("")) &&
				(encoded != null && !encoded.equals(""))) {
				content = encoded;
			}
			
			// Fill empty pubdate with updated
			if (pubDate.equals(defaultDate) &&
				(updated != null && !updated.equals(""))) {
				pubDate = updated;
			}
			
			// Create Content Values
			ContentValues values = new ContentValues();
			values.put("title",title);
			values.put("link",link);
			values.put("media_link",mediaLink);
			values.put("description",description);
			values.put("content",content);
			values.put("channel_id",channelId);
			values.put("pubdate",pubDate);
			values.put("updated",updated);
			values.put("thumb",thumb);
			
			// Create Summary Text
			String summary = (description != null && !description.equals("") ? description : content);
            // Example: a description of "<p>Hi <b>you</b></p>" parses to the body text "Hi you";
            // the summary then keeps at most 300 characters.
            Document d = Jsoup.parse(summary);
            if (d == null) {
                d = Jsoup.parseBodyFragment(summary);
            }
            if (d != null) {
                summary = d.body().text();
            }

            if (summary.length() > 300) {
			    summary = summary.substring(0, 300);
            }
			values.put("summary",summary);
			
			// Get Image if thumb exists
			Bitmap image = null;
			if (thumb != null && !thumb.equals("")) {
				try {
					URL thumbUrl = new URL(thumb);
					InputStream thumbIn = (InputStream)thumbUrl.getContent();
                    BufferedInputStream bis = new BufferedInputStream(thumbIn, 4096);
                    final FullySkippingInputStream fsstream = new FullySkippingInputStream(bis);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass decodes only the image size and consumes the stream, so the
                    // URL is fetched again below for the real decode.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(fsstream, null, options);
                    if (options.outWidth != -1 && options.outHeight != -1) {
                        // Scales by the side farther from 100 pixels. Example: 800x600 gives
                        // distances 700 and 500, so width is used: 800/100 = 8, log2 8 = 3,
                        // inSampleSize 2^3 = 8, about 100x75. Integer division comes first, so a
                        // 350-wide side gives 3 and a sample size of 2; images under 200*200
                        // pixels in area are not subsampled.
                        final boolean scaleByHeight = Math.abs(options.outHeight - 100) >= Math.abs(options.outWidth - 100);
                        if (options.outHeight * options.outWidth >= 200*200) {
                            options.inSampleSize = (int)Math.pow(2, Math.floor(Math.log(scaleByHeight ?
                                    options.outHeight / 100 :
                                    options.outWidth / 100) /
                                    Math.log(2)));
                        }
                        options.inJustDecodeBounds = false;                        
                    } else {
                        // Size unknown, so the second decode runs with default options.
                        options = null;
                    }

                    bis.close();
                    if (thumbIn != null)
                      thumbIn.close();

                    thumbIn = (InputStream) new URL(thumb).getContent();
                    bis = new BufferedInputStream(thumbIn, 4096);
                    image = BitmapFactory.decodeStream(new FullySkippingInputStream(bis), null, options);

                    // A failed decode here, or any exception, clears the stored thumb, so the row
                    // keeps a thumb only when a bitmap was decoded.
                    if (image == null) {
						values.put("thumb","");
					}
                    bis.close();
                    if (thumbIn != null)
                        thumbIn.close();
				} catch (Exception e) {
					values.put("thumb","");
				}
			}

			// Create record in database
			Uri uri = resolver.insert(EntriesContract.ENTRIES_URI, values);
			
			if (image != null) { // Saving image if it was retrieved successfully
				try {
					// Call save to file directly
					OutputStream stream = resolver.openOutputStream(uri,"w");

					// The image goes to the file behind the row just inserted, as JPEG at quality
					// 50; any failure leaves the row without that image.
					image.compress(Bitmap.CompressFormat.JPEG, 50, stream);
					stream.flush();
					stream.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * link and media_link lose one leading slash and, when an xmlbase is set and the value has no
	 * "://", are joined to it: base "host/dir" and "/item/1" give "host/dir/item/1"; NUL
	 * characters are then removed.
	 */
	public final void setField(String field, String value) {
		if (field == "title") {
			title = value;
		} else if (field == "link") {
			if (value.startsWith("/")) {
				value = value.substring(1);
			}
			if (value != null) {
				if (!xmlBase.equals("") && value.indexOf("://") == -1)
					link = xmlBase + "/" + value;
				else
					link = value;
			}
			link = link.replaceAll("\0", "");
		} else if (field == "media_link") {
			if (value.startsWith("/")) {
				value = value.substring(1);
			}
			if (value != null) {
				if (!xmlBase.equals("") && value.indexOf("://") == -1)
					mediaLink = xmlBase + "/" + value;
				else
					mediaLink = value;
			}
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (field == "description") {
			// Repeated description or content values are joined with one space: "a" then "b" give
			// "a b".
			if (!description.equals("")) description += " ";
			description += value;
		} else if (field == "content") {
			if (!content.equals("")) content += " ";
			content += value;
		} else if (field == "pubdate") {
			pubDate = DateUtil.formatDate(value);
		} else if (field == "updated") {
			updated = DateUtil.formatDate(value);
		} else if (field == "thumb") {
			thumb = value;
		} else if (field == "encoded") {
			encoded = value;
		} else if (field == "xmlbase") {
			if (value.startsWith("/")) {
				value = value.substring(1);
			}
			if (value.endsWith("/")) {
				int nLen = value.length();
				value = value.substring(0,nLen-1);
			}
			// An item's first xmlbase is put after the feed base and later ones append: feed base
			// "host/dir" with "/sub/" then "img" gives "host/dir/sub/img".
			if (xmlBase.equals(""))
                if (!feedXmlBase.equals("")) {
                    xmlBase = feedXmlBase + "/" + value;
                } else {
				    xmlBase = value;
                }
			else
				xmlBase += "/" + value;
		} else if (field == "feed_xmlbase") {
            // Drops a trailing file name: if a dot follows the last slash, everything from that
            // slash on is cut. Example: "host/dir/rss.xml" becomes "host/dir". The slash of a
            // "//" scheme separator is no such slash. A trailing slash is then trimmed.
            int fslash = value.lastIndexOf("/");
            if (fslash != -1 && !value.startsWith("//", fslash - 1)) {
                int fdot = value.indexOf(".", fslash);
                if (fdot != -1) {
                    value = value.substring(0, fslash);
                }
            }
            if (value.endsWith("/")) {
                int nLen = value.length();
                value = value.substring(0,nLen-1);
            }
            feedXmlBase = value;
        }

	}

}
