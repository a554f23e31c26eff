/*
 * Part of a small SOAP client that stands in for the SOAP library the app was written against,
 * which no reachable registry serves: posts a SOAP 1.1 envelope over HTTP and reads the answer
 * with Android's XmlPullParser.
 */
package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceTransport {
	static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	final String url;

	public ServiceTransport(String url) {
		this.url = url;
	}

	/**
	 * Posts the envelope's request with the SOAPAction header and stores the body of the answer in
	 * the envelope. A missing or bad url throws MalformedURLException.
	 */
	public void call(String soapAction, RequestEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		try {
			out.write(write(envelope).getBytes("UTF-8"));
		} finally {
			out.close();
		}

		// A fault comes back with an HTTP error status and the fault in the body.
		InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			envelope.bodyIn = readBody(parser);
		} finally {
			in.close();
			connection.disconnect();
		}
	}

	private static String write(RequestEnvelope envelope) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer out = Xml.newSerializer();
		out.setOutput(writer);
		out.startDocument("UTF-8", null);
		out.setPrefix("soap", ENVELOPE_NS);
		out.startTag(ENVELOPE_NS, "Envelope");
		out.startTag(ENVELOPE_NS, "Body");
		writeObject(out, envelope.bodyOut, envelope.dotNet);
		out.endTag(ENVELOPE_NS, "Body");
		out.endTag(ENVELOPE_NS, "Envelope");
		out.endDocument();
		return writer.toString();
	}

	private static void writeObject(XmlSerializer out, RequestObject object, boolean dotNet) throws IOException {
		out.setPrefix(dotNet ? "" : "n0", object.namespace);
		out.startTag(object.namespace, object.name);
		String childNamespace = dotNet ? object.namespace : "";
		for (RequestProperty property : object.properties) {
			out.startTag(childNamespace, property.name);
			if (property.value instanceof RequestObject) {
				writeObject(out, (RequestObject) property.value, dotNet);
			} else if (property.value != null) {
				out.text(property.value.toString());
			}
			out.endTag(childNamespace, property.name);
		}
		out.endTag(object.namespace, object.name);
	}

	/** Reads up to the first element of the Body: the response, or a ServiceFault for a fault. */
	private static Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		while (!(parser.next() == XmlPullParser.START_TAG && parser.getName().equals("Body"))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP Body in the response");
			}
		}
		parser.nextTag();
		boolean isFault = parser.getName().equals("Fault");
		Object body = readElement(parser);
		if (isFault) {
			String faultString = "SOAP fault";
			RequestObject fault = (RequestObject) body;
			for (RequestProperty property : fault.properties) {
				if (property.name.equals("faultstring")) {
					faultString = String.valueOf(property.value);
				}
			}
			return new ServiceFault(faultString);
		}
		return body;
	}

	/**
	 * Reads the element the parser stands on: its text when it has no child elements, else a
	 * RequestObject with a property for each child.
	 */
	private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		// Attributes, xsi:type included, are never read, unlike the SOAP library, which types
		// values by them.
		RequestObject object = new RequestObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				RequestProperty property = new RequestProperty();
				property.setName(parser.getName());
				property.setValue(readElement(parser));
				object.addProperty(property);
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// A leaf comes back as a trimmed String, where the SOAP library gives a primitive object.
		return object.getPropertyCount() == 0 ? text.toString().trim() : object;
	}
}
