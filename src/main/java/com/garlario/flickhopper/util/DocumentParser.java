/*
 * Turns a parsed theater-listing XML Document into Theater objects, each holding its Movie
 * objects, and stores them in the shared FlickhopperActivity.tData. Parse starts by calling
 * clearTheaters, then walks every theater element, reads its fields and its nested movie elements
 * through getTagValue, and adds each finished Theater. It works on the Document given to the
 * constructor and can be run again on it.
 */
package com.garlario.flickhopper.util;

import com.garlario.flickhopper.activity.FlickhopperActivity;
import com.garlario.flickhopper.model.Movie;
import com.garlario.flickhopper.model.Theater;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocumentParser {
    private Document doc;

    public DocumentParser(Document doc) {
    	this.doc = doc;
    }
    
    public void Parse()
    {
    	FlickhopperActivity.tData.clearTheaters();
    	Element root = doc.getDocumentElement();
    	// Merges adjacent text nodes so that getTagValue, which reads only the first child node,
    	// gets a field's whole text rather than a fragment.
    	root.normalize();
		// Matches theater elements at any depth in the document, not only children of the root.
		NodeList nodeListTheater = doc.getElementsByTagName("theater");
		int list_length = nodeListTheater.getLength();
		for (int i = 0; i < list_length; i++) {
		    Node nTheater = nodeListTheater.item(i);
		    if (nTheater.getNodeType() == Node.ELEMENT_NODE) {
		    	Element eTheater = (Element) nTheater;
		    	
		        String sTheaterId = getTagValue("theaterId", eTheater);
		        String sTheaterName = getTagValue("title", eTheater);
		        String sTheaterAddress = getTagValue("address", eTheater);
		        String sTheaterCity = getTagValue("city", eTheater);
		        String sTheaterState = getTagValue("state", eTheater);
		        String sTheaterZip = getTagValue("postalCode", eTheater);
		        String sTheaterPhone = getTagValue("phone", eTheater);
		        
		        Theater tTheater = new Theater(sTheaterName);
		        tTheater.setId(sTheaterId);
		        tTheater.setAddress(sTheaterAddress);
		        tTheater.setCity(sTheaterCity);
		        tTheater.setState(sTheaterState);
		        tTheater.setZip(sTheaterZip);
		        tTheater.setPhone(sTheaterPhone); 
		        
		        // Searched from eTheater, so only movies nested inside this theater are attached
		        // to it.
		        NodeList nlMovies = eTheater.getElementsByTagName("movie");
	        	int list_length_movies = nlMovies.getLength();
        		for (int j = 0; j < list_length_movies; j++) 
        		{	
	        		Node nMovie = nlMovies.item(j);
	        		if (nMovie.getNodeType() == Node.ELEMENT_NODE) {
	        			Element eMovie = (Element) nMovie;
	        			
	        			String sStudio = getTagValue("studios", eMovie);
				        String sMovieId = getTagValue("movieId", eMovie);
				        String sMovieTitle = getTagValue("title", eMovie);
				        String sMovieRating = getTagValue("mpaaRating", eMovie);
				        String sCriticRating = getTagValue("avgMetaCriticRating", eMovie);
				        String sUserRating = getTagValue("avgUserRating", eMovie);
				        String sMovieRunTime = getTagValue("runTime", eMovie);
				        String sMovieShowDate = getTagValue("showDate", eMovie);
				        String sOpeningDate = getTagValue("openingDate", eMovie);
				        String sShowTimes = getTagValue("allshowtimes", eMovie);
				        
				        Movie mMovie = new Movie(sMovieTitle);
				        mMovie.setStudio(sStudio);
				        mMovie.setMovieId(sMovieId);
				        mMovie.setMovieRating(sMovieRating);
				        mMovie.setRuntime(sMovieRunTime);
				        mMovie.setShowDate(sMovieShowDate);
				        mMovie.setCriticRating(sCriticRating);
				        mMovie.setUserRating(sUserRating);
				        mMovie.setOpeningDate(sOpeningDate);
				        mMovie.setShowTimes(sShowTimes);
	
				        tTheater.addMovie(mMovie);
	        		}
        		}
		        FlickhopperActivity.tData.addTheater(tTheater);
		    }
		}
    }
    
    /**
     * Returns the value of the first child of the first descendant named sTag, at any depth in
     * document order. A missing or empty element makes the chain throw NullPointerException, which
     * is caught, so the result is an empty string; a theater with no phone element gets a phone of
     * empty string. If that first child is an element rather than text, the result is null.
     */
    private static String getTagValue(String sTag, Element eElement) {
    	String s = "";
    	try {
    		NodeList nlList= eElement.getElementsByTagName(sTag).item(0).getChildNodes();
    		Node nValue = nlList.item(0);
    		s = nValue.getNodeValue();
    	}
    	catch (NullPointerException npe) {}
		return s;
	  }
}
