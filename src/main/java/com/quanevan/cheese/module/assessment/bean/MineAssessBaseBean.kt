/*
 * Holds one assessment record and its nested appraisal; status and appraisalEvaluate default to 0
 * when omitted.
 */
package com.quanevan.cheese.module.assessment.bean

class MineAssessBaseBean(
    var appraisal: AssessmentBean,
    var consultationId: String,
    var appraisalId: String,
    var number: String,
    var results: String,
    var order: String,
    var orderId: String,
    var status: Int = 0,
    var appraisalEvaluate: Int=0,
	var id: String
)
