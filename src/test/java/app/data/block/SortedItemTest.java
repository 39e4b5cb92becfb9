package app.data.block;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class SortedItemTest {

  private static SortedItem item(String fullName, String sortKey) {
    SortedItem item = new SortedItem();
    item.info.fullName = fullName;
    item.info.sortKey = sortKey;
    return item;
  }

  @Test
  public void sortKeysDecideOnlyWhenBothItemsHaveOne() {
    SortedItem[] items = { item("Zinc", "a"), item("Arnica", "b"), item("Belladonna", null) };
    Arrays.sort(items, 0, 2);
    assertEquals("Zinc", items[0].info.fullName);
    assertTrue(items[1].compareTo(items[2]) < 0);
    assertTrue(items[2].compareTo(items[0]) < 0);
  }
}
