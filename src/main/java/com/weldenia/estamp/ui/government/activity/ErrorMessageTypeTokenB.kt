package com.weldenia.estamp.ui.government.activity

import com.weldenia.estamp.model.ErrorMessage
import g.b.c.y.a

internal class ErrorMessageTypeTokenB : a<ErrorMessage>()
