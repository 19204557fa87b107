package com.evvelix.procalc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.evvelix.compiler.FunctionTable;

/**
 * Stores a program in XML format.
 *
 */
public class ProgramFile {

    /** Root XML tag. */
    private static String rootTag = "ProCalc";

    /** XML tag for storing key name in. */
    private static String keyNameTag = "KeyName";

    /** XML tag for storing program text in. */
    private static String programTag = "Program";

    /**
     * Nothing written or read here includes this version number.
     */
    private static int formatVersion = 1;

    /** Key name associated with this program. */
    private String keyName = null;

    /** Program in text format. */
    private String programText = null;

    /** Optional function table associated with this program. */
    private transient FunctionTable attachment = null;
    
    /**
     * Default construct.
     */
    public ProgramFile() {
    }

    /**
     * Construct program file with program text.
     * @param program text of the program
     */
    public ProgramFile(String program) {
	this();
	setProgramText(program);
    }

    /**
     * Load given file and parse as XML.
     * @param file file to load
     * @return new program object of null if unable to read data
     */
    public static ProgramFile loadFile(File file) {
	ProgramFile program = null;
	try {
	    FileInputStream stream = new FileInputStream(file);
	    program = readStream(stream);

	    // The stream is closed only on success. If reading throws, the stream is left open.
	    stream.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return program;
    }

   /**
     * Load given stream and parse as XML.
     * @param stream stream to load
     * @return new program object of null if unable to read data
     */
    public static ProgramFile readStream(InputStream stream) {
	ProgramFile program = null;
	String program_text = null;
	String key_name = null;

	Document document = parseDocument(stream);

	if(document != null) {

	    Node n = document.getFirstChild();
	    // Only the first child of the document is checked for the root tag. If it is anything
	    // else, such as a comment or processing instruction, the result is null.
	    if(n != null && n.getNodeName().equals(rootTag)) {
		n = n.getFirstChild();
		// Unknown elements are skipped. If a tag repeats, its last occurrence wins.
		while(n != null) {
		    String name = n.getNodeName();
		    if(programTag.equals(name)) {
			program_text = n.getTextContent();
		    } else if (keyNameTag.equals(name)) {
			key_name = n.getTextContent();
		    }
		    
		    n = n.getNextSibling();
		}

		// A file with neither tag gives null, the same result as a read or parse failure.
		if(key_name != null || program_text != null) {
		    program = new ProgramFile();
		    program.setKeyName(key_name);
		    // Loaded text is trimmed by the setter, so leading and trailing whitespace never
		    // survives a round trip.
		    program.setProgramText(program_text);
		}
	    }
	}
	
	return program;
    }

    /**
     * Load the named path and parse as XML.
     * @param path path to load
     * @return new program object of null if unable to read data
     */
    public static ProgramFile loadPath(String path) {
	ProgramFile program = null;
	try {
	    FileInputStream stream = new FileInputStream(path);
	    program = readStream(stream);
	    stream.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return program;
    }

    private static boolean writeDocument(Document document,
						OutputStream stream) {
	boolean success = false;
	try {
	    TransformerFactory tf = TransformerFactory.newInstance();
	    
	    Transformer t = tf.newTransformer();
	    
	    Source s = new DOMSource(document);
	    Result r = new StreamResult(stream);
	    
	    t.transform(s, r);
	    success = true;
	} catch (TransformerConfigurationException e) {
	    e.printStackTrace();
	} catch (TransformerException e) {
	    e.printStackTrace();
	}
	return success;
    }
    
    private static Document parseDocument(InputStream stream) {
	Document document = null;
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	dbf.setNamespaceAware(true);
	dbf.setValidating(false);
	// Not every parser supports this feature, so its failure is ignored and parsing continues
	// without it.
	try {
	    // reject document type declarations to avoid external entities
	    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	} catch (ParserConfigurationException e) {
	    // feature not supported by this parser
	}
	
	DocumentBuilder db;
	try {
	    db = dbf.newDocumentBuilder();
	    
	    // Parse and I/O errors are printed and give a null document, never an exception.
	    document = db.parse(stream);
	} catch (SAXException e) {
	    e.printStackTrace();
	} catch (ParserConfigurationException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return document;
    }


    /**
     * Create a new document.
     * @return new document to use for writing
     */
    private static Document createDocument() {
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	dbf.setNamespaceAware(true);
	dbf.setValidating(false);
	
	Document document = null;
	try {
	    DocumentBuilder db = dbf.newDocumentBuilder();
	    document = db.newDocument();
	    
	} catch (ParserConfigurationException e) {
	    e.printStackTrace();
	}
	return document;
    }

    /**
     * Returns key name associated with this program.
     */
    public String getKeyName() {
	return keyName;
    }

    /**
     * Attach function table to this program.
     * @param table user function table to attach
     */
    public void setAttachment(FunctionTable table) {
	attachment = table;
    }
    
    /**
     * Write program to stream in XML format.
     * @param stream stream to write
     * @return true if saved okay, otherwise false
     */
    public boolean writeTo(OutputStream stream) {
	boolean success = false;
	// Only the key name and the program text are written. The attached function table is never
	// stored in the file.
	Document document = createDocument();
	if(document != null) {
	    Element rootElement = document.createElement(rootTag);
	    document.appendChild(rootElement);
	
	    if(keyName != null) {
		Element keyNameElement =
		    document.createElement(keyNameTag);
		keyNameElement.setTextContent(keyName);
		rootElement.appendChild(keyNameElement);
	    }
	    if(programText != null) {
		Element programElement =
		    document.createElement(programTag);
		programElement.setTextContent(programText);
		rootElement.appendChild(programElement);
	    }
	    success = writeDocument(document, stream);
	}
	return success;
    }

    /**
     * Returns program in text form.
     */
    public String getProgramText() {
	return programText;
    }

    /**
     * Save program
     * @param file file to save to
     * @return true if saved okay, otherwise false
     */
    public boolean saveFile(File file) {
	boolean success = false;
	try {
	    FileOutputStream stream = new FileOutputStream(file);
	    success = writeTo(stream);
	    stream.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return success;
    }

    /**
     * Save program
     * @param path path to save to
     * @return true if saved okay, otherwise false
     */
    public boolean savePath(String path) {
	boolean success = false;
	try {
	    FileOutputStream stream = new FileOutputStream(path);
	    success = writeTo(stream);
	    stream.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return success;
    }

    /**
     * Return attached function table, or null if none.
     */
    public FunctionTable getAttachment() {
	return attachment;
    }

    /**
     * Set key to associate program with.
     * @param key key name to use
     */
    public void setKeyName(String key) {
	keyName = key;
    }

    /**
     * Set program text to use.
     * @param program in text form
     */
    public void setProgramText(String program) {
	// Null is stored unchanged, so a program text may be absent as well as trimmed.
	if(program != null) {
	    programText = program.trim();
	} else {
	    programText = program;
	}
    }
    
}
