package com.privenix.frivgames.libraries.games;

import com.privenix.frivgames.libraries.games.object.Category;
import com.privenix.frivgames.libraries.ui.grid.object.Row;

import java.util.LinkedList;

/**
 * This class sort and order the rows of the grid.
 * It get as parameter Category object that contain two lists - featuredList and gamesList,
 * and how much columns in row. With that it's possible to supply to the grid exactly
 * the items that grid need to fill its grid with views and tell it exactly where
 * to locate the items and what width every item need to take in row.
 */
public class SortGames {

    private Category category;
    private int totalRows;
    private boolean leftLine;
    private int columnsInRow;
    private int featuredSize;

    public LinkedList<Row> rowsList;

    /**
     * the constructor of this class get as parameters the Category object which contain the lists,
     * The number of columns in row and the featured column span.
     * @param category
     * @param columnsInRow
     * @param featuredSpane
     * @param left
     */
    public SortGames(Category category, int columnsInRow, int featuredSpane, boolean left){
        this.category = category;
        this.columnsInRow = columnsInRow;
        this.featuredSize = featuredSpane;
        this.leftLine = left;
    }
    /**
     * Return the total of rows that sorted
     * @return totalRows
     */
    public int getTotalRows() {
        return totalRows;
    }

    /**
     * This method start sort the rows.
     * @return int (totalRows)
     */
    public int sort(){
        totalRows = 0;
        rowsList = new LinkedList<>();
        // save in variable how much games/items in featured list.
        int featuredListSize = category.featuredList.size();
        // save in variable how much games/items in games list.
        int gamesListSize = category.gamesList.size();

        int columnsInGamesRow = columnsInRow - featuredSize; // the number of the games that take one column in two different rows
        int gamesListLastIndex = 0;

        // Load featured list
        // In every iteration the method add to the row list one item as column span size from the featured will place in current row line.
        for(int i=0;i<featuredListSize;i++){
            try {
                Row row = new Row(true, leftLine); // create new row with colum span size and add it to rowsList
                row.gamesList.add(category.featuredList.get(i));
                // With 4 columns and a span of 2, each featured row takes up to 2*2=4 plain games.
                for (int gameIndex = 0; gameIndex < featuredSize * columnsInGamesRow; gameIndex++) {
                    // This compares the loop counter with the list size rather than with
                    // gamesListLastIndex. So a later featured row may ask for indexes past the
                    // end; the catch below swallows the exception for those.
                    if(gameIndex >= gamesListSize)
                        break;
                    try {
                        row.gamesList.add(category.gamesList.get(gamesListLastIndex));
                        gamesListLastIndex++;
                    }catch (Exception e){e.printStackTrace();}
                }

                // switch the line location to next line (left or right) because every iteration should place the item in another location.
                rowsList.add(row);
                // A featured row counts as featuredSize lines in the total.
                totalRows+= featuredSize;
                // Alternates which side the featured item sits on from one featured row to the
                // next. The field keeps its last value after sort returns.
                leftLine = !leftLine;
            }catch (Exception e){e.printStackTrace();}
        }

        // LOAD GAME LIST TO ROWS
        for(; gamesListLastIndex < gamesListSize;gamesListLastIndex+=columnsInRow){
            Row row = new Row(false);
            for(int game = gamesListLastIndex;game < (columnsInRow + gamesListLastIndex) && game < gamesListSize; game++){
                try {
                    row.gamesList.add(category.gamesList.get(game));
                }catch (Exception e){e.printStackTrace();}
            }
            // Rows with no games are not added or counted.
            if(row.gamesList.size() > 0) {
                rowsList.add(row);
                totalRows++;
            }
        }

        return totalRows;
    }
}
