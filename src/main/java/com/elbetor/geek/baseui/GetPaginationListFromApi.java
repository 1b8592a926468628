/*
 * Callback that receives a page of raw-typed list data together with the page number and result
 * flags.
 */
package com.elbetor.geek.baseui;

import java.util.ArrayList;

public interface GetPaginationListFromApi {

    void apiHitForResult(ArrayList listData, int pageNumber, boolean isFirstTime,
                         boolean isListReplaced, boolean isRecordFound);
}
