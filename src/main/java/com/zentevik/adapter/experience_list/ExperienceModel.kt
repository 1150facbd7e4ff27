package com.zentevik.adapter.experience_list

import androidx.annotation.Keep

import com.zentevik.api.responseModel.DataItem

/**
 * Wrapper para un ítem en la lista de experiencias.
 * @param dataItem datos de la experiencia
 * @param viewType tipo de ítem para el adapter
 */
@Keep
data class ExperienceModel(val dataItem: DataItem, var viewType: Int)
