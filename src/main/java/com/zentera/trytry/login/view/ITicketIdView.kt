/*
 * Adds to IBaseView a callback that receives a ticket id as a String.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface ITicketIdView : IBaseView {
    fun getTicketIdSuccess(ticketId: String)
}
