/*
 * Downloads a nearby-theater listing as XML for a zip code and parses it into a DOM Document. The
 * constructor builds one DocumentBuilder with entity expansion off, and fetchMoviefoneDoc reuses
 * it on each call, storing the result in the document field it returns.
 */
package com.garlario.flickhopper.util;

import android.util.Log;

import com.garlario.flickhopper.activity.FlickhopperActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class MoviefoneFetcher {
    DocumentBuilderFactory factory;
    DocumentBuilder builder;
    Document document;
    private final int NUM_THEATERS = 7;

    public MoviefoneFetcher() {
        factory = DocumentBuilderFactory.newInstance();
        // The feed comes from the network; keep entity and DOCTYPE processing off where supported
        factory.setExpandEntityReferences(false);
        try {
			// Not every parser supports this feature; if it is refused, the exception is ignored
			// and parsing allows DOCTYPE declarations.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException unsupported) {
		}
        document = null;
        try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		}
    }
    
    public Document fetchMoviefoneDoc(String zip) {
        URL url = null;
        // The zip is appended unencoded; count asks for NUM_THEATERS (7) theaters.
        String uri = "http://gateway.moviefone.com/movies/pox/closesttheaters.xml?zip=" + zip + "&count=" + NUM_THEATERS + "&date=" + FlickhopperActivity.getDateStringForXMLService();
        Log.i("uri", uri);
        try {
			url = new URL(uri);
		} catch (MalformedURLException malFormedUrl) {
			malFormedUrl.printStackTrace();
		}
        try (InputStream in = url.openStream()) {
			document = builder.parse(in);
		} catch (SAXException sax) {
			sax.printStackTrace();
			Log.i("ex", "ABC1");
		} catch (IOException io) {
			io.printStackTrace();
			Log.i("ex", "ABC2");

		}
		// A parse or I/O failure leaves the field unchanged, so this returns the previous call's
		// Document, or null if none succeeded.
		return document;
    }
}
