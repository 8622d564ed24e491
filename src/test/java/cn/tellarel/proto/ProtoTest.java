package cn.tellarel.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ProtoTest {

	/** A live channel as LiveActivity.addDatabaseChannels builds one. */
	public static Document channel(int number, String title, String... urls) {
		DocumentBuilder item = Document.newBuilder();
		item.setTitle(title);
		item.addDefaultId();
		item.setRevision(number);
		for (int k = 0; k < urls.length; k++) {
			CacheFileBuilder file = CacheFile.newBuilder();
			file.setTitle("源" + (k + 1));
			PageBuilder np = Page.newBuilder();
			np.setUrl(urls[k]);
			file.addPages(np);
			item.addPages(file);
		}
		return item.build();
	}

	public static CatalogPage group(int number, String name, Document... channels) {
		CatalogPageBuilder groupBuilder = CatalogPage.newBuilder();
		groupBuilder.setHeaderBuilder(PageInfo.newBuilder().setNumber(number).setName(name));
		for (Document d : channels) {
			groupBuilder.addItems(d);
		}
		return groupBuilder.build();
	}

	/** The bytes the native UI keeps under liveTagList: a Catalog (1 count, 2 pages). */
	public static byte[] catalog(CatalogPage... groups) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		out.writeInt32(1, groups.length);
		for (CatalogPage g : groups) {
			out.writeMessage(2, g);
		}
		out.flush();
		return bytes.toByteArray();
	}

	@Test
	public void liveChannelListRoundTrip() throws Exception {
		byte[] tagList = catalog(group(1001, "央视", channel(1, "CCTV-1", "http://a/1", "http://b/1"),
				channel(2, "CCTV-2", "http://a/2")), group(7, "卫视", channel(21, "湖南卫视", "http://a/21")));

		Catalog read = Catalog.newBuilder().mergeFrom(tagList).build();
		List<CatalogPage> groups = read.getPagesList();
		assertEquals(2, groups.size());
		assertEquals(1001, groups.get(0).getHeader().getNumber());
		assertEquals("央视", groups.get(0).getHeader().getName());
		Document first = groups.get(0).getItemsList().get(0);
		assertEquals(1, first.getRevision());
		assertEquals("CCTV-1", first.getTitle());
		assertEquals(Arrays.asList(1001), first.getIdsList());
		assertEquals(2, first.getPagesCount());
		assertEquals("源2", first.getPages(1).getTitle());
		assertEquals("http://b/1", first.getPages(1).getFirstPage().getUrl());
		assertEquals("湖南卫视", groups.get(1).getItemsList().get(0).getTitle());
		// written again, the message gives the same bytes
		assertEquals(ByteString.copyFrom(tagList), read.toByteString());
	}

	@Test
	public void favouritesRoundTrip() throws Exception {
		byte[] saved = DocumentList.newBuilder()
				.addAllItems(Arrays.asList(channel(5, "CCTV-5", "http://a/5"), channel(6, "CCTV-6")))
				.build().toByteArray();
		List<Document> favourites = DocumentList.newBuilder().mergeFrom(saved).build().getItemsList();
		assertEquals(2, favourites.size());
		assertEquals(5, favourites.get(0).getRevision());
		assertEquals("http://a/5", favourites.get(0).getPages(0).getFirstPage().getUrl());
		assertEquals(0, favourites.get(1).getPagesCount());
	}

	public static byte[] message(Object... fields) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(bytes);
		for (int i = 0; i < fields.length; i += 2) {
			int number = (Integer) fields[i];
			Object value = fields[i + 1];
			if (value instanceof Integer) {
				out.writeInt32(number, (Integer) value);
			} else if (value instanceof Float) {
				out.writeFloat(number, (Float) value);
			} else if (value instanceof String) {
				out.writeString(number, (String) value);
			} else {
				out.writeBytes(number, ByteString.copyFrom((byte[]) value));
			}
		}
		out.flush();
		return bytes.toByteArray();
	}

	/** An answer of the media server: two episodes, the first with a source of two definitions. */
	public static byte[] ipInfo() throws Exception {
		byte[] page1 = message(1, "标清", 2, 1.5f, 3, 2.5f, 4, 0, 5, "http://v/1.mp4");
		byte[] page2 = message(1, "高清", 4, 1, 5, "http://v/1a.mp4\nhttp://v/1b.mp4");
		byte[] source = message(1, 3, 2, "优酷", 5, page1, 5, page2, 7, message(3, "http://logo"), 8, "{}");
		return message(1, message(1, 1, 2, "20131201", 3, source), 1, message(1, 2, 2, "20131208"));
	}

	@Test
	public void ipInfoParsedFromBytes() throws Exception {
		IpInfo info = IpInfo.newBuilder().mergeFrom(ipInfo()).build();
		assertEquals(2, info.getChannelCount());
		Channel first = info.getChannel(0);
		assertEquals(1, first.getChannelId());
		assertEquals("20131201", first.getTag());
		CacheFile source = first.getCacheFileList().get(0);
		assertEquals(3, source.getVersion());
		assertEquals("http://logo", source.getIndex().getLabel());
		Page hd = source.getPages().get(1);
		assertEquals("高清", hd.getName());
		assertEquals(1, hd.getUrlType());
		assertEquals("http://v/1a.mp4\nhttp://v/1b.mp4", hd.getUrl());
		assertEquals(1.5f, source.getPages().get(0).getFloatValue(), 0f);
		assertEquals(2.5f, source.getPages().get(0).getAltFloatValue(), 0f);
		assertEquals(2, info.getChannelList().get(1).getChannelId());
		assertEquals(0, info.getChannel(1).getCacheFileList().size());
		assertEquals(ByteString.copyFrom(ipInfo()), info.toByteString());
	}

	@Test
	public void truncatedBytesAreRefused() throws Exception {
		byte[] whole = ipInfo();
		try {
			IpInfo.newBuilder().mergeFrom(Arrays.copyOf(whole, whole.length - 3));
			fail("truncated IpInfo parsed");
		} catch (InvalidProtocolBufferException expected) {
		}
		byte[] tagList = catalog(group(1, "g", channel(1, "c", "http://a")));
		try {
			Catalog.newBuilder().mergeFrom(Arrays.copyOf(tagList, tagList.length - 1));
			fail("truncated Catalog parsed");
		} catch (InvalidProtocolBufferException expected) {
		}
	}
}
