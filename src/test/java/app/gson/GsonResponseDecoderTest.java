/*
 * Checks that GsonResponseDecoder returns raw text and JSONObject results decoded with the charset
 * named in the media type.
 */
package app.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wire.codec.MessageCodecTest;

/** Raw String and JSONObject results, read in the charset the media type names. */
@RunWith(RobolectricTestRunner.class)
public class GsonResponseDecoderTest {
    @Test
    public void readsRawTextInTheMediaTypeCharset() throws Exception {
        String text = "{\"message\":\"\u6210\u529f\"}";
        // The GBK bytes differ from the UTF-8 ones for these characters, so the text only comes
        // back intact if the charset parameter is honoured.
        byte[] gbk = text.getBytes("GBK");
        GsonResponseDecoder decoder = new GsonResponseDecoder(new Gson(), null, String.class);
        assertEquals(text, decoder.readFrom(MessageCodecTest.body(gbk, "application/json; charset=GBK"), String.class));
        JSONObject json = (JSONObject) decoder.readFrom(
                MessageCodecTest.body(text.getBytes("UTF-8"), "application/json; charset=unknown-cs"), JSONObject.class);
        assertEquals("\u6210\u529f", json.getString("message"));
    }
}
