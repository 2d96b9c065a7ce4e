/*
 * Parses VAST XML text with the platform DOM parser and builds the VAST, Ad and Linear model from
 * it. The walk only looks at direct child elements with exact names. Each Ad under the root gives
 * one Ad, which is kept even when it has no InLine. Inside it, the first Creative that holds at
 * least one Linear becomes the ad's creative. Each Linear copies its duration, media addresses,
 * tracking events and click addresses as trimmed text.
 */
package com.vallavan.lib.leto.api.ad.vast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a VAST document into its model: each Ad's InLine creatives, the first creative with a
 * Linear part, its Duration, MediaFiles, TrackingEvents and ClickTracking addresses.
 */
public class VastUtil {

    /** The document's model, or null when the text is not XML. */
    public static VAST parseVast(String xml) {
        Document doc;
        // Any failure here, malformed XML included, gives null instead of an exception; a null
        // string ends up here too, because getBytes is called inside the try.
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
        VAST vast = new VAST();
        // The root element's own name isn't checked; only its direct Ad children are read.
        for (Element adNode : children(doc.getDocumentElement(), "Ad")) {
            Ad ad = new Ad();
            for (Element inLineNode : children(adNode, "InLine")) {
                // Each InLine starts a new InLine object, so when there are several only the last
                // one is kept.
                ad.inLine = new Ad.InLine();
                ad.inLine.creatives = new Ad.Creatives();
                for (Element creativesNode : children(inLineNode, "Creatives")) {
                    for (Element creativeNode : children(creativesNode, "Creative")) {
                        Ad.Creative creative = new Ad.Creative();
                        for (Element linearNode : children(creativeNode, "Linear")) {
                            creative.linear.add(linear(linearNode));
                        }
                        // Only the first creative with a Linear part is kept. For creatives [no
                        // Linear, Linear A, Linear B], A is kept.
                        if (ad.inLine.creatives.creative == null && !creative.linear.isEmpty()) {
                            ad.inLine.creatives.creative = creative;
                        }
                    }
                }
            }
            // An Ad with no InLine is still added, with inLine null, so getInLine can return null.
            vast.getAd().add(ad);
        }
        return vast;
    }

    private static Linear linear(Element node) {
        Linear linear = new Linear();
        // With several Duration elements, the last one is kept.
        for (Element duration : children(node, "Duration")) {
            linear.duration = text(duration);
        }
        for (Element files : children(node, "MediaFiles")) {
            for (Element file : children(files, "MediaFile")) {
                MediaFile mediaFile = new MediaFile();
                mediaFile.value = text(file);
                linear.mediaFiles.mediaFile.add(mediaFile);
            }
        }
        for (Element events : children(node, "TrackingEvents")) {
            for (Element event : children(events, "Tracking")) {
                Tracking tracking = new Tracking();
                // DOM's getAttribute gives "" when there is no event attribute.
                tracking.event = event.getAttribute("event");
                tracking.value = text(event);
                linear.trackingEvents.tracking.add(tracking);
            }
        }
        for (Element clicks : children(node, "VideoClicks")) {
            for (Element click : children(clicks, "ClickTracking")) {
                linear.videoClicks.clickTracking.add(text(click));
            }
        }
        return linear;
    }

    /**
     * Only direct children count, matched on the exact node name including any prefix, so
     * "vast:Ad" would not match "Ad".
     */
    private static java.util.List<Element> children(Element parent, String name) {
        java.util.List<Element> found = new java.util.ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
                found.add((Element) node);
            }
        }
        return found;
    }

    private static String text(Element node) {
        // getTextContent joins all nested text and CDATA; trimming removes the whitespace around
        // an address.
        return node.getTextContent().trim();
    }
}
