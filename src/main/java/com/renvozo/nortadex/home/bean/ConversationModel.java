/*
 * Wraps a list of ConversationVO entries as one DisplayableItem, so the whole list can occupy a
 * single displayable slot.
 */
package com.renvozo.nortadex.home.bean;

import com.renvozo.adapterdelegate.DisplayableItem;

import java.util.List;

public class ConversationModel implements DisplayableItem {

    private List<ConversationVO> conversationList;

    public List<ConversationVO> getConversationList() { return conversationList; }

    public void setConversationList(List<ConversationVO> conversationList) {
        this.conversationList = conversationList;
    }
}
