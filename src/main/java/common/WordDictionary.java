/*
 * Loads a word list and lookup data from files under basePath, then offers spelling suggestions
 * and definitions. load reads the "dict_wrd" words into memory, maps each to its position and
 * reads one four-byte offset per word from "wrd_idx"; suggest and getDefinition both depend on
 * what load filled in.
 */
package common;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import app.reader.ReaderPanel;

public class WordDictionary {

	// -- members --
	private String basePath;
	private Hashtable wordIndex;
	private ArrayList words;
	private int[] offsets;

	// -- methods --
	public static int binarySearch(ArrayList list, String word) {
		// Returns the index of word or -1; the list must be sorted by String.compareTo. E.g.
		// ["a","c","e"] finds "c" at 1 on the first probe, while "d" narrows to low 2, high 1 and
		// returns -1.
		int pop, low, high;
		pop = 0;
		low = 0;
		high = list.size() - 1;
		while (low <= high) {
			pop = (low + high) / 2;
			if (((String) list.get(pop)).compareTo(word) < 0) {
				low = pop + 1;
			} else {
				if (((String) list.get(pop)).compareTo(word) > 0) {
					high = pop - 1;
				} else {
					return pop;
				}
			}
		}
		return -1;
	}

	public WordDictionary() {
	}

	public WordDictionary(String basePath) {
		this.basePath = null;
		this.wordIndex = null;
		this.words = new java.util.ArrayList();
		this.offsets = null;
		this.basePath = basePath;
	}

	/**
	 * Collects words starting with the query shortened by 1 up to length-4 chars, longest prefix
	 * first, then words containing the whole query, skipping duplicates. E.g. "calendar" tries
	 * "calenda", "calend", "calen", "cale"; queries of four or fewer chars get only the
	 * containment pass.
	 */
	public ArrayList suggest(String word) {
		ArrayList suggestions = new java.util.ArrayList();
		int remaining;
		for (remaining = 1; remaining < word.length() - 3; remaining++) {
			for (int hits = 0; hits < words.size(); hits++) {
				if ((((String) words.get(hits)).startsWith(word.substring(0,
						word.length() - remaining)))
						&& (suggestions.contains(words.get(hits)) == false)) {
					suggestions.add(words.get(hits));
				}
			}
		}
		for (int hits = 0; hits < words.size(); hits++) {
			if ((((String) words.get(hits)).indexOf(word) != -1)
					&& (suggestions.contains(words.get(hits)) == false)) {
				suggestions.add(words.get(hits));
			}
		}
		return suggestions;
	}

	/**
	 * The lowercased word's position says how many UTF entries of "dict_idx" to skip before
	 * reading the answer; any failure, including an unknown word, is printed and returns null.
	 */
	public String getDefinition(String word) {
		FileInputStream f2 = null;
		DataInputStream data = null;
		try {
			f2 = new FileInputStream(new File(this.basePath + "dict_idx"));
			data = new DataInputStream(f2);
			int pos = ((Integer) wordIndex.get(word.toLowerCase()))
					.intValue();
			for (int skip = 0; skip < pos; skip++) {
				data.readUTF();
			}
			return data.readUTF();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (data != null) {
				try {
					data.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (f2 != null) {
				try {
					f2.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return null;
	}

	public void load() {
		File f = null;
		FileInputStream f1 = null;

		f = new File(this.basePath + "dict_wrd");
		if (!f.exists()) {
			DebugLog.logKeyValue("#001", this.basePath + "dict_wrd");
			return;
		}
		try {
			f1 = new FileInputStream(f);
			DataInputStream data = new DataInputStream(f1);
			this.words = new java.util.ArrayList();
			try {
				// Reading ends when readUTF throws at end of file, so the index building below
				// runs inside that catch.
				while (true) {
					words.add(data.readUTF());
				}
			} catch (Exception ex) {
				data.close();
				f1.close();
				wordIndex = new Hashtable();
				for (int i = 0; i < words.size(); i++) {
					wordIndex.put(words.get(i), Integer.valueOf(i));
				}

				FileInputStream f2 =
					new FileInputStream(new File(this.basePath + "wrd_idx"));
				DataInputStream data1 = new DataInputStream(f2);
				byte[] numbytes = new byte[f2.available()];
				data1.read(numbytes);
				data1.close();
				f2.close();

				this.offsets = new int[words.size()];
				for (int i = 0; i < this.words.size(); i++) {
					// Entry i starts at byte 4i, e.g. word 3 at byte 12.
					this.offsets[i] = ReaderPanel.readIntAt(numbytes, i << 2);
				}
			}
		}
		catch (Exception ex) {
			DebugLog.logException(ex);
		}
	}
}
